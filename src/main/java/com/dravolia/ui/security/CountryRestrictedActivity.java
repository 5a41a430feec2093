/*
 * Shows a blocking screen with a message, a retry button and a close button. show() starts it as
 * the only activity of a new task. onCreate fills the message from the intent extra, and
 * onNewIntent replaces it when a later launch reaches the same instance. Both exits call
 * CountryRestrictionInterceptor.allowRetry(), then either restart at SplashActivity or close the
 * task.
 */
package com.dravolia.ui.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravolia.R;
import com.dravolia.data.remote.interceptor.CountryRestrictionInterceptor;
import com.dravolia.ui.splash.SplashActivity;

public final class CountryRestrictedActivity extends AppCompatActivity {

    private static final String EXTRA_MESSAGE = "country_restriction_message";

    /**
     * NEW_TASK lets a non-activity context start it, and CLEAR_TASK removes every other activity
     * in that task, so back navigation cannot reach the screens underneath.
     */
    public static void show(Context context, String message) {
        Intent intent = new Intent(context, CountryRestrictedActivity.class)
                .putExtra(EXTRA_MESSAGE, message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_restricted);

        TextView messageView = findViewById(R.id.country_restricted_message);
        Button retryButton = findViewById(R.id.country_restricted_retry);
        Button closeButton = findViewById(R.id.country_restricted_close);

        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        // A null, empty or whitespace-only extra, such as "  ", falls back to the default string
        // resource.
        messageView.setText(message == null || message.trim().isEmpty()
                ? getString(R.string.country_restricted_default_message)
                : message);

        retryButton.setOnClickListener(v -> retry());
        closeButton.setOnClickListener(v -> closeApp());
        retryButton.requestFocus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest launch; a blank message leaves the
        // text already shown.
        setIntent(intent);
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (message != null && !message.trim().isEmpty()) {
            ((TextView) findViewById(R.id.country_restricted_message)).setText(message);
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same close path as the close button rather than the default finish.
        closeApp();
    }

    private void retry() {
        // Called before SplashActivity starts in a fresh, cleared task; closeApp calls it as well.
        CountryRestrictionInterceptor.allowRetry();
        Intent intent = new Intent(this, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void closeApp() {
        CountryRestrictionInterceptor.allowRetry();
        finishAffinity();
        // finishAffinity ends the activities of this task's affinity, and finishAndRemoveTask also
        // drops the task from the recents list.
        finishAndRemoveTask();
    }
}

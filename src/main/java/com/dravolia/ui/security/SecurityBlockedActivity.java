/*
 * Shows a blocking screen that lists the package names passed in by the caller, with a single
 * button that closes the app. show() rate-limits launches through a shared static timestamp,
 * copies the package list into the intent and starts the activity. onCreate builds the whole view
 * tree in code rather than from a layout. buildMessage reads the list back from the intent, and dp
 * converts the fixed sizes to pixels for the device.
 */
package com.dravolia.ui.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravolia.R;
import com.dravolia.util.FontHelper;
import com.dravolia.util.RtlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

public class SecurityBlockedActivity extends Activity {

    public static final String EXTRA_PACKAGES = "security_detected_packages";
    private static final long LAUNCH_THROTTLE_MS = 1500L;
    /**
     * Holds the epoch time of the last launch that passed the throttle. It is shared by every
     * caller across threads and starts at 0, so a first call is not throttled.
     */
    private static final AtomicLong LAST_LAUNCH_TIME = new AtomicLong(0L);

    public static void show(Context context, List<String> detectedPackages) {
        // Example: a launch accepted at time T blocks calls until T+1500. A call at T+1200 returns
        // early, and one at T+1600 passes. compareAndSet lets only one of several simultaneous
        // callers store its time and launch.
        long now = System.currentTimeMillis();
        long last = LAST_LAUNCH_TIME.get();
        // Skip launches that come too soon after the previous one or lose the race to another caller
        if (now - last < LAUNCH_THROTTLE_MS || !LAST_LAUNCH_TIME.compareAndSet(last, now)) {
            return;
        }

        // NEW_TASK allows launching from a non-activity context. SINGLE_TOP with CLEAR_TOP reuses
        // an existing instance and clears the activities above it instead of stacking a second
        // copy.
        Intent intent = new Intent(context, SecurityBlockedActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (detectedPackages != null && !detectedPackages.isEmpty()) {
            // Copied into an ArrayList because the extra requires that type. A null or empty list
            // adds no extra, so buildMessage shows the default text.
            intent.putStringArrayListExtra(EXTRA_PACKAGES, new ArrayList<>(detectedPackages));
        }

        // The timestamp is already updated at this point, so a launch that throws here still
        // suppresses other calls for 1500 ms; the failure is only logged.
        try {
            context.startActivity(intent);
        } catch (Exception exception) {
            Timber.w(exception, "Unable to show security blocked activity");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
    }

    /**
     * Builds a ScrollView holding a vertical column of badge, title, message and a full-width
     * close button. fillViewport lets the column fill the screen height, so CENTER_VERTICAL can
     * centre short content.
     */
    private ScrollView createContentView() {
        int padding = dp(24);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setBackgroundColor(ContextCompat.getColor(this, R.color.app_page_background));
        RtlUtils.applyLocaleDirection(scrollView);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        RtlUtils.setPaddingStartEnd(root, padding, padding, padding, padding);
        scrollView.addView(root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView badge = new TextView(this);
        badge.setText(R.string.security_blocked_badge);
        badge.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        badge.setTextSize(13);
        badge.setTypeface(FontHelper.getBold(this));
        root.addView(badge);

        TextView title = new TextView(this);
        title.setText(R.string.security_blocked_title);
        title.setTextColor(ContextCompat.getColor(this, R.color.colorOnSurface));
        title.setTextSize(28);
        title.setTypeface(FontHelper.getBold(this));
        RtlUtils.setPaddingStartEnd(title, 0, dp(12), 0, 0);
        root.addView(title);

        TextView message = new TextView(this);
        message.setText(buildMessage());
        message.setTextColor(ContextCompat.getColor(this, R.color.colorOnSurfaceVariant));
        message.setTextSize(16);
        message.setLineSpacing(dp(3), 1f);
        RtlUtils.setPaddingStartEnd(message, 0, dp(18), 0, 0);
        root.addView(message);

        Button closeButton = new Button(this);
        closeButton.setText(R.string.security_blocked_close_app);
        closeButton.setAllCaps(false);
        closeButton.setTextColor(ContextCompat.getColor(this, R.color.white));
        closeButton.setTextSize(15);
        closeButton.setTypeface(FontHelper.getBold(this));
        closeButton.setBackground(makeButtonBackground());
        // Closes this activity and those beneath it in the task that share its affinity.
        closeButton.setOnClickListener(v -> finishAffinity());

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(52));
        buttonParams.setMargins(0, dp(28), 0, 0);
        root.addView(closeButton, buttonParams);

        // Called after every child is attached, so it sees the finished tree.
        FontHelper.applyCairoToTextViews(scrollView);
        return scrollView;
    }

    /**
     * Example: a list of two names yields the fixed lead sentence, a blank line, the two names on
     * separate lines, another blank line and the closing instruction.
     */
    private String buildMessage() {
        ArrayList<String> packages = getIntent().getStringArrayListExtra(EXTRA_PACKAGES);
        if (packages == null || packages.isEmpty()) {
            return getString(R.string.security_blocked_default_message);
        }
        return "A network monitoring or packet capture app was detected on this device:\n\n"
                + TextUtils.join("\n", packages)
                + "\n\nUninstall or disable the detected app, then reopen IxvaRia.";
    }

    private GradientDrawable makeButtonBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(this, R.color.main_color));
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private int dp(int value) {
        // Scales by screen density and rounds. For example, dp(24) at density 1.5 gives 36 px, and
        // dp(3) at 1.5 gives 4.5, rounded to 5.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

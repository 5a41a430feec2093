/*
 * Shows the user's reward status and lets them watch rewarded ads to earn an ad-free period.
 * onCreate binds the views and calls fetchRewardStatus, which queries the server by device id.
 * updateUI then draws either the ad meter or, when the reward is active, a countdown run by
 * startTimer. watchAd loads an ad and schedules another fetch three seconds later, and the
 * countdown's finish also refetches, so the meter and VIP views are only redrawn from server
 * replies. onDestroy releases pending requests and the timer.
 */
package com.dravolia.ui.rewards;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dravolia.R;
import com.dravolia.data.model.settings.RewardStatus;
import com.dravolia.data.remote.ApiInterface;
import com.dravolia.di.Injectable;
import com.dravolia.egyplayer;
import com.dravolia.ui.manager.DeviceIdManager;
import com.dravolia.ui.manager.SettingsManager;
import com.dravolia.ui.manager.TokenManager;
import com.dravolia.util.Tools;
import com.dravolia.util.VastConfigManager;

import dagger.android.AndroidInjection;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Locale;

import javax.inject.Inject;

public class RewardsActivity extends AppCompatActivity implements Injectable {

    @Inject ApiInterface apiInterface;
    @Inject SettingsManager settingsManager;
    
    private TextView tvDeviceModel, tvAdsCount, tvTimer, tvStatusTitle, tvStatusDesc;
    private ProgressBar progressBarAds;
    private Button btnWatchAd;
    private View containerProgressMeter, containerTimerDisplay;
    
    /**
     * Holds the status subscriptions so onDestroy can dispose them and no reply touches the views
     * of a destroyed activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * At most one countdown runs at a time, because startTimer cancels the previous one before
     * replacing it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so apiInterface and settingsManager are set before
        // fetchRewardStatus runs at the end of this method.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("نظام المكافآت");
        }

        // findViewById returns null when the layout lacks the id, hence the check before styling
        // the toolbar.
        if (toolbar != null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationOnClickListener(view -> {
                onBackPressed();
            });
        }

        tvDeviceModel = findViewById(R.id.tv_device_model);
        tvAdsCount = findViewById(R.id.tv_ads_count);
        tvTimer = findViewById(R.id.tv_timer);
        tvStatusTitle = findViewById(R.id.tv_status_title);
        tvStatusDesc = findViewById(R.id.tv_status_desc);
        progressBarAds = findViewById(R.id.progress_bar_ads);
        btnWatchAd = findViewById(R.id.btn_watch_ad);
        
        containerProgressMeter = findViewById(R.id.container_progress_meter);
        containerTimerDisplay = findViewById(R.id.container_timer_display);

        tvDeviceModel.setText("🔒 جهاز موثق: " + Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL);

        btnWatchAd.setOnClickListener(v -> watchAd());

        fetchRewardStatus();
    }

    private void fetchRewardStatus() {
        // The button stays disabled while a request is in flight. updateUI or the error handler
        // re-enables it, so taps cannot start an ad before the status is known.
        btnWatchAd.setEnabled(false);
        // The device id comes from a DeviceIdManager over the "Preferences" file. watchAd builds
        // it the same way, so the status query and the ad's user id carry the same value.
        DeviceIdManager idMgr = new DeviceIdManager(this, new TokenManager(getSharedPreferences("Preferences", MODE_PRIVATE)));
        String deviceId = idMgr.getDeviceId();

        compositeDisposable.add(
                apiInterface.getRewardStatus(deviceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::updateUI,
                                throwable -> {
                                    // On failure the screen keeps whatever it last showed; only
                                    // the button is restored.
                                    Toast.makeText(this, "فشل في الاتصال بالسيرفر", Toast.LENGTH_SHORT).show();
                                    btnWatchAd.setEnabled(true);
                                }
                        )
        );
    }

    private void updateUI(RewardStatus status) {
        btnWatchAd.setEnabled(true);
        
        // These fallbacks apply when settings are not loaded: 5 ads and 24 hours. They only feed
        // the texts and the progress bar maximum.
        int adsRequired = 5;
        int hours = 24;
        
        // Persisting happens only when settings are loaded. With null settings the reply still
        // drives the views below, but nothing is stored.
        if (settingsManager.getSettings() != null) {
            adsRequired = settingsManager.getSettings().getRewardAdsRequired();
            hours = settingsManager.getSettings().getRewardDurationHours();
            
            // Store the server's reward state in the settings and in preferences
            if (status.getIsRewardActive() != null) {
                settingsManager.getSettings().setIsRewardActive(status.getIsRewardActive());
                // Stored as an int under "is_reward_active" in the same "Preferences" file,
                // matching the test below where 1 means active.
                getSharedPreferences("Preferences", MODE_PRIVATE).edit().putInt("is_reward_active", status.getIsRewardActive()).apply();
            }
        }
        
        // Only a value of exactly 1 counts as active; null, 0 or any other value shows the meter.
        if (status.getIsRewardActive() != null && status.getIsRewardActive() == 1) {
            // VIP State
            tvStatusTitle.setText("أنت الآن VIP! 👑");
            tvStatusDesc.setText("تستمتع الآن بمشاهدة جميع الأعمال بدون إعلانات إطلاقاً");
            
            // The meter is filled to full, for example 5 / 5 with the defaults, even though its
            // container is hidden in this state.
            tvAdsCount.setText(adsRequired + " / " + adsRequired);
            progressBarAds.setMax(adsRequired);
            progressBarAds.setProgress(adsRequired);
            
            // Null-safe toggle in case the containers are missing from the layout
            if (containerProgressMeter != null) containerProgressMeter.setVisibility(View.GONE);
            if (containerTimerDisplay != null) containerTimerDisplay.setVisibility(View.VISIBLE);
            
            btnWatchAd.setVisibility(View.GONE);
            // With a null expiry, startTimer returns at once and the timer text keeps its previous
            // visibility.
            startTimer(status.getRewardExpiresAt());
            
        } else {
            // Meter State
            int watched = status.getAdsWatchedCount() != null ? status.getAdsWatchedCount() : 0;
            tvAdsCount.setText(watched + " / " + adsRequired);
            progressBarAds.setMax(adsRequired);
            progressBarAds.setProgress(watched);
            
            tvStatusTitle.setText("احصل على VIP مجاناً");
            tvStatusDesc.setText("شاهد " + adsRequired + " إعلانات للحصول على " + hours + " ساعة بدون إعلانات مجاناً");
            
            if (containerProgressMeter != null) containerProgressMeter.setVisibility(View.VISIBLE);
            if (containerTimerDisplay != null) containerTimerDisplay.setVisibility(View.GONE);
            
            btnWatchAd.setVisibility(View.VISIBLE);
            // startTimer shows the timer text only in the VIP state, so it is hidden here.
            tvTimer.setVisibility(View.GONE);
        }
    }

    private void startTimer(Long expiresAtMillis) {
        if (expiresAtMillis == null) return;
        // expiresAtMillis must use the same millisecond base as getRealTimeMillis, since their
        // difference becomes the countdown length.
        long now = VastConfigManager.getRealTimeMillis();
        long diff = expiresAtMillis - now;
        // An expiry that has already passed triggers a new status request instead of a countdown,
        // so the next state comes from the server.
        if (diff <= 0) {
            fetchRewardStatus();
            return;
        }
        
        tvTimer.setVisibility(View.VISIBLE);
        if (countDownTimer != null) countDownTimer.cancel();
        
        // Ticks every second for diff milliseconds; onFinish asks the server again once the reward
        // period ends.
        countDownTimer = new CountDownTimer(diff, 1000) {
            public void onTick(long millisUntilFinished) {
                // Example: 3,723,000 ms left gives h = 1, m = 62 % 60 = 2 and s = 3723 % 60 = 3,
                // shown as 01:02:03. Hours are not wrapped, so 25 hours shows as 25.
                int h = (int) (millisUntilFinished / (1000 * 60 * 60));
                int m = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int s = (int) ((millisUntilFinished / 1000) % 60);
                tvTimer.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s));
            }
            public void onFinish() {
                fetchRewardStatus();
            }
        }.start();
    }

    private void watchAd() {
        // The button stays disabled until one of the two callbacks below runs. The first leaves it
        // disabled and relies on the later fetchRewardStatus and updateUI to enable it again.
        btnWatchAd.setEnabled(false);
        btnWatchAd.setText("جاري جلب الإعلان...");
        
        final DeviceIdManager idMgr = new DeviceIdManager(this, new TokenManager(getSharedPreferences("Preferences", MODE_PRIVATE)));
        String userId = idMgr.getDeviceId();

        // Rewarded ad unit used with server-side verification (SSV)
        String rewardAdId = egyplayer.ad_unit_id_reward_interstitiall_mokaf2a;

        // The device id is passed to the ad loader as the user id, together with the ad unit id.
        Tools.onLoadRewardedAdWithSSV(
            this, 
            rewardAdId, 
            userId, 
            () -> {
                btnWatchAd.setText("شاهد الإعلان");
                Toast.makeText(this, "جاري التحقق من المشاهدة...", Toast.LENGTH_SHORT).show();
                
                // Refresh the reward status after a 3 second delay
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    fetchRewardStatus();
                }, 3000);
            },
            () -> {
                // This callback restores the button and its label so the user can try again.
                btnWatchAd.setEnabled(true);
                btnWatchAd.setText("شاهد الإعلان");
                Toast.makeText(RewardsActivity.this, "لا يوجد إعلان متاح الآن. يرجى المحاولة لاحقاً.", Toast.LENGTH_LONG).show();
            }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps pending status replies from reaching updateUI. Cancelling the timer
        // keeps onFinish from starting a request after the activity is gone.
        compositeDisposable.dispose();
        if (countDownTimer != null) countDownTimer.cancel();
    }
}

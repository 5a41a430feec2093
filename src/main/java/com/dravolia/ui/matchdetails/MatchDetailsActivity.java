/*
 * Shows one match's header (league, teams, logos, score, status badge and kickoff countdown) above
 * a tabbed pager, for a match id taken from the launching intent. onCreate injects dependencies,
 * looks up the views, builds the tabs, registers observers on the view model's two LiveData
 * streams and only then asks the view model for match details and event videos. The details
 * observer fills the header through populateUI. The videos observer rebuilds the adapter's tab
 * list and reattaches the tab strip. The countDownTimer field is shared by populateUI,
 * startCountdownTimer and onDestroy, and each of them cancels any running timer before it is
 * replaced or the screen goes away.
 */
package com.dravolia.ui.matchdetails;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravolia.R;
import com.dravolia.data.model.match.MatchDetails;
import com.dravolia.ui.manager.SettingsManager;
import com.dravolia.ui.viewmodels.MatchDetailViewModel;
import com.dravolia.util.Constants;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import dagger.android.AndroidInjection;

import java.util.Locale;

import javax.inject.Inject;

public class MatchDetailsActivity extends AppCompatActivity {

    @Inject
    SettingsManager settingsManager;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private MatchDetailViewModel matchDetailViewModel;

    private ImageView ivBack, ivLeagueLogo, ivHomeLogo, ivAwayLogo;
    private TextView tvLeagueName, tvRound, tvHomeName, tvAwayName, 
                     tvMatchScore, tvMatchTime, tvCountdown, tvMatchDatetime, tvVenue, tvReferee;
    private ProgressBar progressBar;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private MatchDetailsPagerAdapter pagerAdapter;
    private TabLayoutMediator tabLayoutMediator;

    /**
     * Boxed Integer holding the extra read in onCreate, where -1 marks a missing id.
     */
    private Integer matchId;
    /**
     * At most one countdown runs at a time, because every path that starts or ends a countdown
     * cancels this instance first.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to run before viewModelFactory is read a few lines below. Doing it before
        // super.onCreate also sets the fields before any fragment restored by super.onCreate
        // attaches.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Forces right-to-left layout whatever the device locale is.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setContentView(R.layout.activity_match_details);

        // Initialize ViewModel
        matchDetailViewModel = new ViewModelProvider(this, viewModelFactory).get(MatchDetailViewModel.class);

        // Get match ID from intent
        matchId = getIntent().getIntExtra("id", -1);
        
        // getIntExtra returns the default -1 when the "id" extra is absent, so that case is
        // rejected here. A genuine id of -1 would be rejected the same way.
        if (matchId == -1) {
            Toast.makeText(this, "Match not found", Toast.LENGTH_SHORT).show();
            finish();
            // finish() does not stop onCreate, so without this return the views would still be
            // wired and the fetches issued.
            return;
        }

        // Order matters: setupTabs needs viewPager and tabLayout from initViews. The observers are
        // registered before the two fetches are requested.
        initViews();
        setupTabs();
        observeMatchDetails();

        // Fetch match details and event videos
        matchDetailViewModel.getMatchDetails(matchId, 0);
        matchDetailViewModel.getEventVideos(matchId);
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        ivLeagueLogo = findViewById(R.id.iv_league_logo);
        ivHomeLogo = findViewById(R.id.iv_home_logo);
        ivAwayLogo = findViewById(R.id.iv_away_logo);
        
        tvLeagueName = findViewById(R.id.tv_league_name);
        tvRound = findViewById(R.id.tv_round);
        tvHomeName = findViewById(R.id.tv_home_name);
        tvAwayName = findViewById(R.id.tv_away_name);
        tvMatchScore = findViewById(R.id.tv_match_score);
        tvMatchTime = findViewById(R.id.tv_match_time);
        tvCountdown = findViewById(R.id.tv_countdown);
        tvMatchDatetime = findViewById(R.id.tv_match_datetime);
        tvVenue = findViewById(R.id.tv_venue);
        tvReferee = findViewById(R.id.tv_referee);
        
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        progressBar = findViewById(R.id.progress_bar);

        // The back icon behaves exactly like the system back action.
        ivBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * The adapter starts with the five tabs that have no videos tab. The list is corrected once
     * the event-video response arrives.
     */
    private void setupTabs() {
        pagerAdapter = new MatchDetailsPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        attachTabLayout();
    }

    /**
     * Can be called repeatedly. The previous mediator is detached first, so the old one stops
     * syncing the strip to the pager before the new one repopulates tab titles from the adapter's
     * current list.
     */
    private void attachTabLayout() {
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(pagerAdapter.getTabTitle(position)));
        tabLayoutMediator.attach();

        // Reset visual selection highlight programmatically to the first tab (position 0)
        tabLayout.post(() -> {
            if (tabLayout.getTabCount() > 0) {
                TabLayout.Tab firstTab = tabLayout.getTabAt(0);
                if (firstTab != null) {
                    firstTab.select();
                }
                // setScrollPosition moves the indicator to match. setCurrentItem with false jumps
                // without animation.
                tabLayout.setScrollPosition(0, 0f, true);
                viewPager.setCurrentItem(0, false);
            }
        });
    }

    private void observeMatchDetails() {
        matchDetailViewModel.getMatchDetailsLiveData().observe(this, response -> {
            // The spinner is hidden on every emission, success or failure. The pager becomes
            // visible only when data is present.
            progressBar.setVisibility(View.GONE);
            if (response != null && response.getData() != null) {
                viewPager.setVisibility(View.VISIBLE);
                populateUI(response.getData());
            } else {
                Toast.makeText(this, "Failed to load match details", Toast.LENGTH_SHORT).show();
            }
        });

        // Both branches rebuild the tabs, so a null, dataless or empty video list gives the
        // five-tab layout. Because attachTabLayout resets the selection, each emission returns the
        // user to the first tab.
        matchDetailViewModel.getEventVideosLiveData().observe(this, response -> {
            if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                pagerAdapter.setHasVideos(true);
                attachTabLayout();
            } else {
                pagerAdapter.setHasVideos(false);
                attachTabLayout();
            }
        });
    }

    /**
     * Fills the shared fields, then picks one status branch. A finished status is checked first,
     * so it wins even when the live flag is set. Live covers the live flag or 1H, 2H, HT or ET. NS
     * shows a countdown. Any other non-null status shows only the score. A null status with no
     * live flag leaves the score, time and badge untouched.
     */
    private void populateUI(MatchDetails match) {
        tvLeagueName.setText(match.getLeagueName());
        tvRound.setText(match.getRound());
        loadRelativeImage(match.getLeagueLogo(), ivLeagueLogo);

        if (match.getHomeTeam() != null) {
            tvHomeName.setText(match.getHomeTeam().getName());
            loadImage(match.getHomeTeam().getLogo(), ivHomeLogo);
        }

        if (match.getAwayTeam() != null) {
            tvAwayName.setText(match.getAwayTeam().getName());
            loadImage(match.getAwayTeam().getLogo(), ivAwayLogo);
        }

        // With local time T and date D this shows "T • D". A missing time leaves just D, and if
        // both are missing the text is empty.
        tvMatchDatetime.setText((match.getLocalMatchTime() != null ? match.getLocalMatchTime() + " • " : "") +
                (match.getMatchDate() != null ? match.getMatchDate() : ""));
        tvVenue.setText(match.getVenue());
        tvReferee.setText(match.getReferee());

        // Check match status
        boolean isLive = match.getLive() != null && match.getLive();
        String status = match.getStatus();
        // FT, AET and PEN are the statuses treated as finished.
        boolean isFinished = status != null && (status.equals("FT") || status.equals("AET") || status.equals("PEN"));

        if (isFinished) {
            tvMatchTime.setVisibility(View.VISIBLE);
            // Elapsed "90" with extra "3" gives "90+3'". With no elapsed value only the extra part
            // and the apostrophe remain, for example "+3'".
            String minute = match.getElapsed() != null ? match.getElapsed() : "";
            if (match.getElapsedExtra() != null && !match.getElapsedExtra().isEmpty()) {
                minute += ("+" + match.getElapsedExtra());
            }
            tvMatchTime.setText(minute + "'");
            tvMatchTime.setTextColor(ContextCompat.getColor(this, R.color.grey_40));

            tvCountdown.setVisibility(View.VISIBLE);
            // The badge loses its background and is greyed to mark the end of play.
            tvCountdown.setText("انتهت");
            tvCountdown.setBackground(null);
            tvCountdown.setTextColor(ContextCompat.getColor(this, R.color.grey_40));

            // When both penalty values exist, a second line is added, so 2, 2 with penalties 4, 3
            // shows "2 - 2" over "(4 - 3)".
            String scoreText = match.getHomeGoals() + " - " + match.getAwayGoals();
            if (match.getPenHome() != null && match.getPenAway() != null) {
                scoreText += "\n(" + match.getPenHome() + " - " + match.getPenAway() + ")";
            }
            tvMatchScore.setText(scoreText);
            
            // Stops any countdown left from an earlier not-started emission, so it cannot
            // overwrite the badge text.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else if (isLive || (status != null && (status.equals("1H") || status.equals("2H") || status.equals("HT") || status.equals("ET")))) {
            // The minute text is built the same way as in the finished branch but coloured red,
            // and the badge gets the red pill background.
            tvMatchTime.setVisibility(View.VISIBLE);
            String minute = match.getElapsed() != null ? match.getElapsed() : "";
            if (match.getElapsedExtra() != null && !match.getElapsedExtra().isEmpty()) {
                minute += ("+" + match.getElapsedExtra());
            }
            tvMatchTime.setText(minute + "'");
            tvMatchTime.setTextColor(ContextCompat.getColor(this, R.color.red_A700));
            
            tvCountdown.setVisibility(View.VISIBLE);
            tvCountdown.setText("مباشر");
            tvCountdown.setBackgroundResource(R.drawable.bg_badge_red_dark);
            tvCountdown.setTextColor(ContextCompat.getColor(this, R.color.white));
            
            String scoreText = match.getHomeGoals() + " - " + match.getAwayGoals();
            if (match.getPenHome() != null && match.getPenAway() != null) {
                scoreText += "\n(" + match.getPenHome() + " - " + match.getPenAway() + ")";
            }
            tvMatchScore.setText(scoreText);
            // Same reason as in the finished branch: a stale countdown would otherwise keep
            // rewriting the live badge.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else if (status != null && status.equals("NS")) {
            // Not started: a dash replaces the score and the time view shows the local kickoff
            // time.
            tvMatchScore.setText("—");
            tvMatchTime.setText(match.getLocalMatchTime());
            tvMatchTime.setTextColor(ContextCompat.getColor(this, R.color.grey_40));
            tvMatchTime.setVisibility(View.VISIBLE);
            
            // The timestamp is multiplied by 1000 to get milliseconds, and 1000L keeps the product
            // in long arithmetic. A missing or non-positive value hides the badge instead of
            // counting down.
            if (match.getKickoffTs() != null && match.getKickoffTs() > 0) {
                startCountdownTimer(match.getKickoffTs() * 1000L);
            } else {
                tvCountdown.setVisibility(View.GONE);
            }
        } else if (status != null) {
            // Any other non-null status hides the minute and the badge but still shows the score,
            // including penalties.
            tvCountdown.setVisibility(View.GONE);
            tvMatchTime.setVisibility(View.GONE);
            
            String scoreText = match.getHomeGoals() + " - " + match.getAwayGoals();
            if (match.getPenHome() != null && match.getPenAway() != null) {
                scoreText += "\n(" + match.getPenHome() + " - " + match.getPenAway() + ")";
            }
            tvMatchScore.setText(scoreText);
        }
    }

    /**
     * Counts down from now to kickoffTimeMs in one-second ticks. A kickoff already in the past
     * hides the badge without starting a timer.
     */
    private void startCountdownTimer(long kickoffTimeMs) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        long currentTimeMs = System.currentTimeMillis();
        long timeToKickoffMs = kickoffTimeMs - currentTimeMs;

        if (timeToKickoffMs > 0) {
            tvCountdown.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(timeToKickoffMs, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The constants are the milliseconds in a day, hour and minute (86,400,000
                    // fits in int). For example, 90,061,000 ms splits into 1 day, 1 hour, 1 minute
                    // and 1 second.
                    long days = millisUntilFinished / (24 * 60 * 60 * 1000);
                    long hours = (millisUntilFinished % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                    long minutes = (millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000);
                    long seconds = (millisUntilFinished % (60 * 1000)) / 1000;

                    // Days appear only when at least one full day remains. The example above
                    // renders as the day count, the day label and "01:01:01", while under a day it
                    // is just "HH:MM:SS".
                    if (days > 0) {
                        // Locale.ENGLISH fixes the digit style of %d so it does not follow the
                        // device locale.
                        tvCountdown.setText(String.format(Locale.ENGLISH, "%d يوم  %02d:%02d:%02d", days, hours, minutes, seconds));
                    } else {
                        tvCountdown.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds));
                    }
                }

                @Override
                public void onFinish() {
                    // At kickoff the badge is only hidden. It changes to live only when a later
                    // details emission goes through populateUI.
                    tvCountdown.setVisibility(View.GONE);
                }
            }.start();
        } else {
            tvCountdown.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty URL skips the load and leaves whatever drawable the view already had.
     * DiskCacheStrategy.ALL caches both the source and the transformed image.
     */
    private void loadImage(String url, ImageView imageView) {
        if (url != null && !url.isEmpty()) {
            Glide.with(this)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * Relative paths are resolved against the server. "/logos/x.png" becomes SERVER_BASE_URL +
     * "/logos/x.png", and any other non-empty value is loaded as is.
     */
    private void loadRelativeImage(String url, ImageView imageView) {
        if (url != null && !url.isEmpty()) {
            String fullUrl = url;
            if (url.startsWith("/")) {
                fullUrl = Constants.SERVER_BASE_URL + url;
            }
            Glide.with(this)
                    .load(fullUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from updating views of a destroyed activity once it is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

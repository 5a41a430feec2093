/*
 * Shows a day's matches grouped by league for one of three dates, above a horizontal strip of
 * tournaments. Tapping a tournament opens TournamentMatchesActivity with that tournament's details
 * as extras. onCreate fixes the three date strings, binds views and adapters, subscribes to
 * KouraViewModel's tournaments, matches and loading LiveData, and only then requests data. Date
 * chips change currentDateSelected and ask the view model for that date's matches. Pull-to-refresh
 * reloads both tournaments and matches for the selected date, and the loading flag drives either
 * the centered progress bar or the swipe spinner.
 */
package com.dravolia.ui.matches;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravolia.R;
import com.dravolia.ui.matches.adapters.KouraMatchesGroupedAdapter;
import com.dravolia.ui.matches.adapters.TournamentsHorizontalAdapter;
import com.dravolia.ui.viewmodels.KouraViewModel;
import com.dravolia.util.Constants;

import dagger.android.AndroidInjection;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

/**
 * viewModelFactory is assigned by KouraMatchesActivity_MembersInjector, which writes the field
 * directly, so the field must stay non-private.
 */
public class KouraMatchesActivity extends AppCompatActivity {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private KouraViewModel viewModel;

    // Views
    private ImageView ivBack;
    private TextView tvPageTitle;
    private TextView btnDateYesterday, btnDateToday, btnDateTomorrow;
    private RecyclerView rvTournaments;
    private RecyclerView rvMatchesGrouped;
    private ProgressBar progressBar;
    private LinearLayout layoutEmptyMatches;
    private SwipeRefreshLayout swipeRefresh;

    // Adapters
    private TournamentsHorizontalAdapter tournamentsAdapter;
    private KouraMatchesGroupedAdapter matchesAdapter;

    // Date states
    private String todayDateStr;
    private String yesterdayDateStr;
    private String tomorrowDateStr;
    /**
     * The yyyy-MM-dd string passed to getMatchesByDate. It starts as today and only selectDateMode
     * replaces it, so a pull-to-refresh reuses the last chosen day.
     */
    private String currentDateSelected;

    private enum DateMode {
        YESTERDAY, TODAY, TOMORROW
    }
    /**
     * Starts as TODAY to match the value initDates gives currentDateSelected. selectDateMode
     * compares against it to ignore taps on the chip that is already active.
     */
    private DateMode currentDateMode = DateMode.TODAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and well before setupViewModel reads
        // viewModelFactory; without it that call would get a null factory.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_koura_matches);

        // The order matters: loadData sends currentDateSelected, which initDates sets. The
        // observers in setupViewModel write into adapters, which setupRecyclerViews creates.
        initDates();
        initViews();
        setupRecyclerViews();
        setupViewModel();
        setupDateTabs();

        // Load initial data for today
        loadData();
    }

    /**
     * All three strings come from one Calendar that is moved in place. It formats today, steps
     * back one day for yesterday, then forward two for tomorrow. Calendar.add carries across month
     * and year ends, so stepping back from the first of a month gives the previous month's last
     * day. Locale.US keeps the digits ASCII whatever the device locale is. The values are computed
     * once per onCreate.
     */
    private void initDates() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        todayDateStr = sdf.format(cal.getTime());
        cal.add(Calendar.DAY_OF_YEAR, -1);
        yesterdayDateStr = sdf.format(cal.getTime());
        // The step is +2 rather than +1 because the calendar is already on yesterday; one day back
        // plus two forward lands one day after today.
        cal.add(Calendar.DAY_OF_YEAR, 2);
        tomorrowDateStr = sdf.format(cal.getTime());
        currentDateSelected = todayDateStr;
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        tvPageTitle = findViewById(R.id.tv_page_title);
        btnDateYesterday = findViewById(R.id.btn_date_yesterday);
        btnDateToday = findViewById(R.id.btn_date_today);
        btnDateTomorrow = findViewById(R.id.btn_date_tomorrow);
        rvTournaments = findViewById(R.id.rv_tournaments);
        rvMatchesGrouped = findViewById(R.id.rv_matches_grouped);
        progressBar = findViewById(R.id.progress_bar);
        layoutEmptyMatches = findViewById(R.id.layout_empty_matches);
        swipeRefresh = findViewById(R.id.swipe_refresh);

        ivBack.setOnClickListener(v -> finish());

        swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        // Refresh reuses loadData, so a pull refetches the tournament strip as well as the matches
        // for the current date.
        swipeRefresh.setOnRefreshListener(this::loadData);
    }

    private void setupRecyclerViews() {
        // Horizontal Tournaments list
        rvTournaments.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tournamentsAdapter = new TournamentsHorizontalAdapter(this);
        // Each extra is put only when its value is non-null. TournamentMatchesActivity therefore
        // falls back to its own defaults for any field that is missing.
        tournamentsAdapter.setOnTournamentClickListener(tournament -> {
            if (tournament != null) {
                Intent intent = new Intent(KouraMatchesActivity.this, TournamentMatchesActivity.class);
                if (tournament.getLeagueId() != null) {
                    intent.putExtra("league_id", tournament.getLeagueId());
                }
                if (tournament.getSeason() != null) {
                    intent.putExtra("season", tournament.getSeason());
                }
                if (tournament.getName() != null) {
                    intent.putExtra("league_name", tournament.getName());
                }
                if (tournament.getLogo() != null) {
                    String logoPath = tournament.getLogo();
                    // A logo path beginning with "/" is made absolute by prefixing
                    // Constants.SERVER_BASE_URL, so "/logos/a.png" becomes the base URL followed
                    // by "/logos/a.png". Any other value is passed on unchanged.
                    if (logoPath.startsWith("/")) {
                        logoPath = Constants.SERVER_BASE_URL + logoPath;
                    }
                    intent.putExtra("league_logo", logoPath);
                }
                startActivity(intent);
            }
        });
        rvTournaments.setAdapter(tournamentsAdapter);

        // Grouped Matches list
        rvMatchesGrouped.setLayoutManager(new LinearLayoutManager(this));
        matchesAdapter = new KouraMatchesGroupedAdapter(this);
        rvMatchesGrouped.setAdapter(matchesAdapter);
    }

    private void setupViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(KouraViewModel.class);

        // A null response or a missing list is ignored, so the previously shown tournaments stay
        // in place rather than being cleared.
        viewModel.getTournamentsLiveData().observe(this, response -> {
            if (response != null && response.getData() != null && response.getData().getTournaments() != null) {
                tournamentsAdapter.setTournaments(response.getData().getTournaments());
            }
        });

        viewModel.getMatchesLiveData().observe(this, response -> {
            // Null at any level, or an empty league list, falls to the else branch. That branch
            // clears the adapter and swaps the list for the empty-state layout.
            if (response != null && response.getData() != null && response.getData().getLeagues() != null && !response.getData().getLeagues().isEmpty()) {
                matchesAdapter.setLeagues(response.getData().getLeagues());
                layoutEmptyMatches.setVisibility(View.GONE);
                rvMatchesGrouped.setVisibility(View.VISIBLE);
            } else {
                matchesAdapter.setLeagues(null);
                layoutEmptyMatches.setVisibility(View.VISIBLE);
                rvMatchesGrouped.setVisibility(View.GONE);
            }
        });

        // While a swipe refresh is already spinning, the centered bar stays hidden so the two
        // indicators don't stack. When loading ends, both indicators are cleared; a null value
        // changes nothing.
        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading != null) {
                if (isLoading) {
                    if (!swipeRefresh.isRefreshing()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void setupDateTabs() {
        btnDateYesterday.setOnClickListener(v -> selectDateMode(DateMode.YESTERDAY));
        btnDateToday.setOnClickListener(v -> selectDateMode(DateMode.TODAY));
        btnDateTomorrow.setOnClickListener(v -> selectDateMode(DateMode.TOMORROW));
    }

    /**
     * Re-selecting the active chip returns at once, with no request and no restyling. Otherwise
     * every chip is reset, the chosen one is highlighted, the title text changes, and only that
     * date's matches are requested; the tournament strip is left as is.
     */
    private void selectDateMode(DateMode mode) {
        if (currentDateMode == mode) return;
        currentDateMode = mode;

        // Reset UI tab selections
        resetTabStyles();

        switch (mode) {
            case YESTERDAY:
                btnDateYesterday.setBackgroundResource(R.drawable.bg_date_chip_selected);
                btnDateYesterday.setTextColor(Color.WHITE);
                tvPageTitle.setText("مباريات أمس");
                currentDateSelected = yesterdayDateStr;
                break;
            case TODAY:
                btnDateToday.setBackgroundResource(R.drawable.bg_date_chip_selected);
                btnDateToday.setTextColor(Color.WHITE);
                tvPageTitle.setText("مباريات اليوم");
                currentDateSelected = todayDateStr;
                break;
            case TOMORROW:
                btnDateTomorrow.setBackgroundResource(R.drawable.bg_date_chip_selected);
                btnDateTomorrow.setTextColor(Color.WHITE);
                tvPageTitle.setText("مباريات الغد");
                currentDateSelected = tomorrowDateStr;
                break;
        }

        // Load matches on the selected date
        viewModel.getMatchesByDate(currentDateSelected);
    }

    private void resetTabStyles() {
        // Resetting all three chips first and then highlighting one in the switch leaves exactly
        // one chip styled as selected, since every enum value has a case.
        int unselectedColor = Color.parseColor("#8E9BAE");
        btnDateYesterday.setBackgroundResource(R.drawable.bg_date_chip_unselected);
        btnDateYesterday.setTextColor(unselectedColor);

        btnDateToday.setBackgroundResource(R.drawable.bg_date_chip_unselected);
        btnDateToday.setTextColor(unselectedColor);

        btnDateTomorrow.setBackgroundResource(R.drawable.bg_date_chip_unselected);
        btnDateTomorrow.setTextColor(unselectedColor);
    }

    /**
     * Sends two independent requests, tournaments and then matches, whose results arrive through
     * the separate observers registered in setupViewModel.
     */
    private void loadData() {
        viewModel.getTournaments();
        viewModel.getMatchesByDate(currentDateSelected);
    }
}

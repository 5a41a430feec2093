/*
 * Shows one tournament's season in two tabs: its matches grouped by round, and a standings table
 * computed on the device from those same matches. League id, season, name and logo come from
 * intent extras, falling back to field defaults, and fill the header before any data loads.
 * loadData asks KouraViewModel for the league's matches. The matches observer feeds the rounds
 * adapter and then rebuilds the standings from the same rounds, so both tabs reflect one response.
 * Tab clicks only swap visibility and colors, and pull-to-refresh repeats the same request.
 */
package com.dravolia.ui.matches;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.dravolia.R;
import com.dravolia.data.model.match.FootballMatch;
import com.dravolia.data.model.match.StandingTeam;
import com.dravolia.data.model.match.TournamentRound;
import com.dravolia.ui.matches.adapters.TournamentMatchesAdapter;
import com.dravolia.ui.matches.adapters.TournamentStandingsAdapter;
import com.dravolia.ui.viewmodels.KouraViewModel;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * DaggerAppCompatActivity performs injection inside its own onCreate, so viewModelFactory is set
 * once super.onCreate returns and before initViewModel uses it.
 */
public class TournamentMatchesActivity extends DaggerAppCompatActivity {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private KouraViewModel viewModel;

    // Views
    private ImageView ivBack, ivTournamentLogo;
    private TextView tvTournamentName, tvSeason, tvEmptyState;
    private LinearLayout tabMatches, tabStandings;
    private TextView tvTabMatches, tvTabStandings;
    private View indicatorMatches, indicatorStandings;
    private RecyclerView rvMatches, rvStandings;
    private LinearLayout layoutStandings;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;

    // Adapters
    private TournamentMatchesAdapter matchesAdapter;
    private TournamentStandingsAdapter standingsAdapter;

    // Parameters
    private int leagueId = 39;
    private int season = 2026;
    private String leagueName = "الدوري الانجليزي";
    /**
     * An empty logo makes initViews show the ic_stadium placeholder instead of loading an image.
     */
    private String leagueLogo = "";

    // State
    private boolean isMatchesTabSelected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_matches);

        // The string extras replace the defaults only when present, so a missing name or logo
        // keeps the field value instead of becoming null.
        if (getIntent() != null) {
            leagueId = getIntent().getIntExtra("league_id", 39);
            season = getIntent().getIntExtra("season", 2026);
            if (getIntent().getStringExtra("league_name") != null) {
                leagueName = getIntent().getStringExtra("league_name");
            }
            if (getIntent().getStringExtra("league_logo") != null) {
                leagueLogo = getIntent().getStringExtra("league_logo");
            }
        }

        // initViews reads leagueName, season and leagueLogo, so the extras must be parsed first.
        // The adapters must exist before initViewModel registers observers that fill them, and
        // loadData comes last so its result has an observer waiting.
        initViews();
        initRecyclerViews();
        initViewModel();
        setupListeners();
        loadData();
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        ivTournamentLogo = findViewById(R.id.iv_tournament_logo);
        tvTournamentName = findViewById(R.id.tv_tournament_name);
        tvSeason = findViewById(R.id.tv_season);
        tvEmptyState = findViewById(R.id.tv_empty_state);

        tabMatches = findViewById(R.id.tab_matches);
        tabStandings = findViewById(R.id.tab_standings);
        tvTabMatches = findViewById(R.id.tv_tab_matches);
        tvTabStandings = findViewById(R.id.tv_tab_standings);
        indicatorMatches = findViewById(R.id.indicator_matches);
        indicatorStandings = findViewById(R.id.indicator_standings);

        rvMatches = findViewById(R.id.rv_matches);
        rvStandings = findViewById(R.id.rv_standings);
        layoutStandings = findViewById(R.id.layout_standings);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        progressBar = findViewById(R.id.progress_bar);

        // Apply dynamic values
        tvTournamentName.setText(leagueName);
        // The season number is appended between a label and a trailing arrow glyph, so season 2026
        // shows the label followed by "2026 ▾".
        tvSeason.setText("الموسم " + season + " ▾");
        // A non-empty logo string is loaded by Glide; null or empty falls back to the bundled
        // stadium drawable.
        if (leagueLogo != null && !leagueLogo.isEmpty()) {
            Glide.with(this).load(leagueLogo).into(ivTournamentLogo);
        } else {
            ivTournamentLogo.setImageResource(R.drawable.ic_stadium);
        }
    }

    private void initRecyclerViews() {
        rvMatches.setLayoutManager(new LinearLayoutManager(this));
        matchesAdapter = new TournamentMatchesAdapter(this);
        rvMatches.setAdapter(matchesAdapter);

        rvStandings.setLayoutManager(new LinearLayoutManager(this));
        standingsAdapter = new TournamentStandingsAdapter(this);
        rvStandings.setAdapter(standingsAdapter);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(KouraViewModel.class);

        viewModel.getTournamentMatchesLiveData().observe(this, response -> {
            // The refresh spinner is stopped on every response, including null or empty ones, so a
            // pull is always ended by a result.
            swipeRefresh.setRefreshing(false);

            // On a null response the empty-state text is shown, but the adapters keep whatever
            // they held before.
            if (response == null || response.getData() == null || response.getData().getRounds() == null) {
                tvEmptyState.setVisibility(View.VISIBLE);
                return;
            }

            List<TournamentRound> rounds = response.getData().getRounds();
            if (rounds.isEmpty()) {
                tvEmptyState.setVisibility(View.VISIBLE);
            } else {
                tvEmptyState.setVisibility(View.GONE);
                // Standings are recomputed from scratch on each non-empty response, so repeated
                // refreshes do not double-count results.
                matchesAdapter.setRounds(rounds);

                // Calculate standings from match data
                calculateAndDisplayStandings(rounds);
            }
        });

        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading != null) {
                // The bar shows only while loading and no pull-refresh spinner is active. A false
                // value, or an active spinner, hides it.
                progressBar.setVisibility(isLoading && !swipeRefresh.isRefreshing() ? View.VISIBLE : View.GONE);
            }
        });

        // An error also stops the refresh spinner. A non-null message is shown as a short toast,
        // while a null one only stops the spinner.
        viewModel.getErrorLiveData().observe(this, error -> {
            swipeRefresh.setRefreshing(false);
            if (error != null) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupListeners() {
        ivBack.setOnClickListener(v -> finish());
        swipeRefresh.setOnRefreshListener(this::loadData);

        tabMatches.setOnClickListener(v -> selectTab(true));
        tabStandings.setOnClickListener(v -> selectTab(false));
    }

    /**
     * Only colors and visibility change, and both lists keep their data, so switching tabs sends
     * no request. The indicators use INVISIBLE so they keep their space in the tab row, while the
     * content panes use GONE.
     */
    private void selectTab(boolean showMatches) {
        isMatchesTabSelected = showMatches;
        if (showMatches) {
            tvTabMatches.setTextColor(Color.WHITE);
            // The 0xFF prefix gives a fully opaque ARGB color for the unselected tab label.
            tvTabStandings.setTextColor(0xFF8E95A2);
            indicatorMatches.setVisibility(View.VISIBLE);
            indicatorStandings.setVisibility(View.INVISIBLE);
            rvMatches.setVisibility(View.VISIBLE);
            layoutStandings.setVisibility(View.GONE);
        } else {
            tvTabMatches.setTextColor(0xFF8E95A2);
            tvTabStandings.setTextColor(Color.WHITE);
            indicatorMatches.setVisibility(View.INVISIBLE);
            indicatorStandings.setVisibility(View.VISIBLE);
            rvMatches.setVisibility(View.GONE);
            layoutStandings.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        viewModel.getTournamentMatches(leagueId, season);
    }

    /**
     * Builds a ranked standings list locally from the rounds' matches.
     */
    private void calculateAndDisplayStandings(List<TournamentRound> rounds) {
        // Teams are keyed by name, so two teams with the same name share one row. Each row takes
        // the logo of the first match that lists that team.
        Map<String, StandingTeam> teamMap = new HashMap<>();

        for (TournamentRound round : rounds) {
            // Null rounds, null match lists and null matches are skipped rather than stopping the
            // calculation.
            if (round == null || round.getMatches() == null) continue;
            for (FootballMatch match : round.getMatches()) {
                if (match == null) continue;

                // Ensure team entries exist
                if (match.getHomeTeam() != null && match.getHomeTeam().getName() != null) {
                    String hName = match.getHomeTeam().getName();
                    if (!teamMap.containsKey(hName)) {
                        teamMap.put(hName, new StandingTeam(0, hName, match.getHomeTeam().getLogo(), 0, 0, 0, 0, 0, 0));
                    }
                }
                if (match.getAwayTeam() != null && match.getAwayTeam().getName() != null) {
                    String aName = match.getAwayTeam().getName();
                    if (!teamMap.containsKey(aName)) {
                        teamMap.put(aName, new StandingTeam(0, aName, match.getAwayTeam().getLogo(), 0, 0, 0, 0, 0, 0));
                    }
                }

                // Compute points only if match is finished
                String status = match.getStatus();
                // Only FT, AET and PEN count, compared case-insensitively. Any other status,
                // including null, adds the team rows but leaves every count untouched.
                if ("FT".equalsIgnoreCase(status) || "AET".equalsIgnoreCase(status) || "PEN".equalsIgnoreCase(status)) {
                    // Missing goals count as 0, so a finished match with no score is recorded as a
                    // 0-0 draw.
                    int hg = match.getHomeGoals() != null ? match.getHomeGoals() : 0;
                    int ag = match.getAwayGoals() != null ? match.getAwayGoals() : 0;

                    String hName = match.getHomeTeam() != null ? match.getHomeTeam().getName() : null;
                    String aName = match.getAwayTeam() != null ? match.getAwayTeam().getName() : null;

                    if (hName != null && teamMap.containsKey(hName)) {
                        StandingTeam ht = teamMap.get(hName);
                        ht.setPlayed(ht.getPlayed() + 1);
                        // Worked example for a 2-1 home win: the home row gets played+1, goal
                        // difference +1, won+1 and points+3. The away block below then gives the
                        // away row played+1, goal difference -1 and lost+1.
                        ht.setGoalsDiff(ht.getGoalsDiff() + (hg - ag));
                        if (hg > ag) {
                            ht.setWon(ht.getWon() + 1);
                            ht.setPoints(ht.getPoints() + 3);
                        } else if (hg == ag) {
                            ht.setDrawn(ht.getDrawn() + 1);
                            ht.setPoints(ht.getPoints() + 1);
                        } else {
                            ht.setLost(ht.getLost() + 1);
                        }
                    }

                    if (aName != null && teamMap.containsKey(aName)) {
                        StandingTeam at = teamMap.get(aName);
                        at.setPlayed(at.getPlayed() + 1);
                        at.setGoalsDiff(at.getGoalsDiff() + (ag - hg));
                        if (ag > hg) {
                            at.setWon(at.getWon() + 1);
                            at.setPoints(at.getPoints() + 3);
                        } else if (hg == ag) {
                            at.setDrawn(at.getDrawn() + 1);
                            at.setPoints(at.getPoints() + 1);
                        } else {
                            at.setLost(at.getLost() + 1);
                        }
                    }
                }
            }
        }

        // Sort standing list descending by points, goalsDiff, then name
        List<StandingTeam> standingList = new ArrayList<>(teamMap.values());
        // Orders by points descending, then goal difference descending, then name in
        // String.compareTo order. For two teams on 10 points with differences +4 and +2, the +4
        // team comes first; teams equal on both are ordered by name.
        Collections.sort(standingList, (t1, t2) -> {
            if (t2.getPoints() != t1.getPoints()) {
                return Integer.compare(t2.getPoints(), t1.getPoints());
            }
            if (t2.getGoalsDiff() != t1.getGoalsDiff()) {
                return Integer.compare(t2.getGoalsDiff(), t1.getGoalsDiff());
            }
            return t1.getTeamName().compareTo(t2.getTeamName());
        });

        // Rank positions
        for (int i = 0; i < standingList.size(); i++) {
            standingList.get(i).setRank(i + 1);
        }

        // The adapter receives a newly built list on every call, replacing the previous standings
        // entirely.
        standingsAdapter.setTeams(standingList);
    }
}

/*
 * Shows the starting lineup on a drawn pitch for whichever team's tab is selected, with that
 * team's substitutes in a horizontal list below. The LiveData observer stores the lineups and team
 * names and rebuilds the two team tabs. Selecting a tab reorders the four row layouts inside the
 * pitch container and calls displayLineup, which sorts starters into rows by position and passes
 * substitutes to MatchSubsAdapter. The observer and the tab listener share state through
 * currentLineups and the two name fields.
 */
package com.dravolia.ui.matchdetails.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravolia.R;
import com.dravolia.data.model.match.LineupPlayer;
import com.dravolia.data.model.match.Lineups;
import com.dravolia.data.model.match.MatchDetails;
import com.dravolia.ui.viewmodels.MatchDetailViewModel;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MatchLineupsFragment extends Fragment {

    private MatchDetailViewModel viewModel;
    private TabLayout tabLayoutTeams;
    private LinearLayout layoutPitchFormation;
    /**
     * Row containers inside layoutPitchFormation: each tab switch detaches them and re-adds them
     * in a different order, and displayLineup empties and refills them.
     */
    private LinearLayout layoutAttack, layoutMidfield, layoutDefense, layoutGoalkeeper;
    private TextView tvSubsTitle;
    private RecyclerView rvSubstitutes;
    private MatchSubsAdapter subsAdapter;

    /**
     * Set by the observer and read by the tab listener; while it is null, selecting a tab draws
     * nothing. It is replaced only when an update carries a non-empty home lineup.
     */
    private Lineups currentLineups;
    
    // Fallback names if none provided
    private String homeTeamName = "الفريق المضيف";
    /**
     * Replaced by the team names from match data when those teams exist; also used as the tab
     * labels and in the substitutes title.
     */
    private String awayTeamName = "الفريق الضيف";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_lineups, container, false);

        tabLayoutTeams = view.findViewById(R.id.tabLayout_teams);
        layoutPitchFormation = view.findViewById(R.id.layout_pitch_formation);
        layoutAttack = view.findViewById(R.id.layout_attack);
        layoutMidfield = view.findViewById(R.id.layout_midfield);
        layoutDefense = view.findViewById(R.id.layout_defense);
        layoutGoalkeeper = view.findViewById(R.id.layout_goalkeeper);
        
        tvSubsTitle = view.findViewById(R.id.tv_subs_title);
        rvSubstitutes = view.findViewById(R.id.rv_substitutes);
        subsAdapter = new MatchSubsAdapter();
        // Horizontal, so the substitutes scroll sideways under the pitch.
        rvSubstitutes.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSubstitutes.setAdapter(subsAdapter);

        viewModel = new ViewModelProvider(requireActivity()).get(MatchDetailViewModel.class);

        View layoutEmpty = view.findViewById(R.id.layout_empty_state);
        View cvTabsContainer = view.findViewById(R.id.cv_tabs_container);
        View scrollLineups = view.findViewById(R.id.scroll_lineups);

        viewModel.getMatchDetailsLiveData().observe(getViewLifecycleOwner(), response -> {
            if (response != null && response.getData() != null) {
                MatchDetails match = response.getData();
                // Names are read before setupTabs runs so the new tabs carry them.
                if (match.getHomeTeam() != null) homeTeamName = match.getHomeTeam().getName();
                if (match.getAwayTeam() != null) awayTeamName = match.getAwayTeam().getName();
                
                // Only the home list decides whether lineups are shown; the away list is not
                // checked here.
                if (match.getLineups() != null && match.getLineups().getHome() != null && !match.getLineups().getHome().isEmpty()) {
                    currentLineups = match.getLineups();
                    
                    cvTabsContainer.setVisibility(View.VISIBLE);
                    scrollLineups.setVisibility(View.VISIBLE);
                    layoutEmpty.setVisibility(View.GONE);
                    // Adding the first tab to the emptied TabLayout selects it, which fires
                    // onTabSelected and draws the home lineup. The listener registered below is
                    // already in place by then, because LiveData delivers only once the view
                    // lifecycle has started.
                    setupTabs();
                } else {
                    // Lineups missing or empty
                    cvTabsContainer.setVisibility(View.GONE);
                    scrollLineups.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                cvTabsContainer.setVisibility(View.GONE);
                scrollLineups.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        });

        tabLayoutTeams.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (currentLineups != null) {
                    // Position 0 is the home tab, matching the order in which setupTabs adds them.
                    boolean isHome = tab.getPosition() == 0;
                    // Re-order formation visually
                    layoutPitchFormation.removeAllViews();
                    // The rows were just detached, so re-adding them cannot fail because a view
                    // already has a parent.
                    if (isHome) {
                        // Attack on top, GK on bottom
                        layoutPitchFormation.addView(layoutAttack);
                        layoutPitchFormation.addView(layoutMidfield);
                        layoutPitchFormation.addView(layoutDefense);
                        layoutPitchFormation.addView(layoutGoalkeeper);
                        displayLineup(currentLineups.getHome(), homeTeamName);
                    } else {
                        // GK on top, Attack on bottom
                        layoutPitchFormation.addView(layoutGoalkeeper);
                        layoutPitchFormation.addView(layoutDefense);
                        layoutPitchFormation.addView(layoutMidfield);
                        layoutPitchFormation.addView(layoutAttack);
                        displayLineup(currentLineups.getAway(), awayTeamName);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        return view;
    }

    private void setupTabs() {
        // Clears the old tabs so a repeated update does not add a second pair.
        tabLayoutTeams.removeAllTabs();
        tabLayoutTeams.addTab(tabLayoutTeams.newTab().setText(homeTeamName));
        tabLayoutTeams.addTab(tabLayoutTeams.newTab().setText(awayTeamName));
    }

    /**
     * Rebuilds the pitch for one team. A null list leaves everything unchanged; otherwise all four
     * rows are emptied and starters are added in list order, so repeated calls do not stack
     * players.
     */
    private void displayLineup(List<LineupPlayer> players, String teamName) {
        if (players == null) return;

        // Update subs title
        tvSubsTitle.setText("بدلاء " + teamName);

        // Clear existing lists
        layoutAttack.removeAllViews();
        layoutMidfield.removeAllViews();
        layoutDefense.removeAllViews();
        layoutGoalkeeper.removeAllViews();

        List<LineupPlayer> subs = new ArrayList<>();

        for (LineupPlayer player : players) {
            // Substitutes are kept off the pitch and collected for the horizontal list.
            if (player.isSubstitute()) {
                subs.add(player);
                continue;
            }

            // Create player view
            View playerView;
            String pos = player.getPosition();
            
            // Position codes are compared without case: "G", "D" and "M" get their own rows, and
            // any other code, including null, lands in the attack row.
            if ("G".equalsIgnoreCase(pos)) {
                playerView = createPlayerView(player, layoutGoalkeeper);
                layoutGoalkeeper.addView(playerView);
            } else if ("D".equalsIgnoreCase(pos)) {
                playerView = createPlayerView(player, layoutDefense);
                layoutDefense.addView(playerView);
            } else if ("M".equalsIgnoreCase(pos)) {
                playerView = createPlayerView(player, layoutMidfield);
                layoutMidfield.addView(playerView);
            } else { // Anything else goes to attack
                playerView = createPlayerView(player, layoutAttack);
                layoutAttack.addView(playerView);
            }
        }

        // Display Subs title context
        TextView tvSubsTitle = getView().findViewById(R.id.tv_subs_title);
        tvSubsTitle.setText("بدلاء " + teamName);

        // Hands the collected substitutes, which may be an empty list, to the substitutes list.
        subsAdapter.setSubsList(subs);
    }

    /**
     * Inflates one pitch marker, using the parent only for layout parameters without attaching to
     * it, so the caller adds the marker to the row itself.
     */
    private View createPlayerView(LineupPlayer player, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_match_pitch_player, parent, false);
        
        CircleImageView ivPhoto = view.findViewById(R.id.iv_player_photo);
        TextView tvNumber = view.findViewById(R.id.tv_player_number);
        TextView tvName = view.findViewById(R.id.tv_player_name);

        tvNumber.setText(String.valueOf(player.getPlayerNumber()));

        // Extract last name
        String fullName = player.getPlayerName();
        String shortName = fullName;
        // Keeps the last space-separated word, so "Ahmed Ali" gives "Ali"; a name without spaces,
        // or a null name, is shown unchanged.
        if (fullName != null && fullName.contains(" ")) {
            String[] parts = fullName.split(" ");
            shortName = parts[parts.length - 1];
        }
        tvName.setText(shortName);

        // Binding Glide to the fragment ties the load to the fragment's lifecycle; the placeholder
        // shows while the photo loads.
        Glide.with(this)
                .load(player.getPhoto())
                .placeholder(R.drawable.bg_circle_time)
                .into(ivPhoto);

        return view;
    }
}

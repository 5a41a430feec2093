/*
 * Shows the match header fields (league, round, both team names, date, time and venue) from match
 * details held in a view model shared with the hosting activity. onCreateView binds the seven text
 * views first and then observes the shared LiveData, so each update fills them through
 * populateData. The observer is tied to the view lifecycle, so it stops receiving updates when the
 * view is destroyed.
 */
package com.dravolia.ui.matchdetails.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dravolia.R;
import com.dravolia.data.model.match.MatchDetails;
import com.dravolia.ui.viewmodels.MatchDetailViewModel;

public class MatchDetailsFragment extends Fragment {

    private MatchDetailViewModel viewModel;

    /**
     * Found once in onCreateView and written only by populateData, so they must be bound before
     * the observer can deliver anything.
     */
    private TextView tvLeague, tvRound, tvHome, tvAway, tvDate, tvTime, tvVenue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_details, container, false);

        tvLeague = view.findViewById(R.id.tv_detail_league);
        tvRound = view.findViewById(R.id.tv_detail_round);
        tvHome = view.findViewById(R.id.tv_detail_home);
        tvAway = view.findViewById(R.id.tv_detail_away);
        tvDate = view.findViewById(R.id.tv_detail_date);
        tvTime = view.findViewById(R.id.tv_detail_time);
        tvVenue = view.findViewById(R.id.tv_detail_venue);

        // Scoped to the activity, so every tab fragment in this package gets the same view model
        // instance and sees the same match data.
        viewModel = new ViewModelProvider(requireActivity()).get(MatchDetailViewModel.class);
        viewModel.getMatchDetailsLiveData().observe(getViewLifecycleOwner(), response -> {
            // A null response, or one without data, leaves the previous text in place rather than
            // clearing it.
            if (response != null && response.getData() != null) {
                populateData(response.getData());
            }
        });

        return view;
    }

    private void populateData(MatchDetails match) {
        tvLeague.setText(match.getLeagueName());
        tvRound.setText(match.getRound());

        // A missing team shows as empty text rather than failing on getName.
        tvHome.setText(match.getHomeTeam() != null ? match.getHomeTeam().getName() : "");
        tvAway.setText(match.getAwayTeam() != null ? match.getAwayTeam().getName() : "");

        tvDate.setText(match.getMatchDate());
        tvTime.setText(match.getLocalMatchTime());
        tvVenue.setText(match.getVenue());
    }
}

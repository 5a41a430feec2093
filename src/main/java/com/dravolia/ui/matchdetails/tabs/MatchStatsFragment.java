/*
 * Lists match statistics in a vertical RecyclerView through MatchStatsAdapter, or shows an
 * empty-state layout when there are none. It observes the same activity-scoped view model as the
 * other tabs and switches between the list and the empty state on each update.
 */
package com.dravolia.ui.matchdetails.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;
import com.dravolia.ui.viewmodels.MatchDetailViewModel;

public class MatchStatsFragment extends Fragment {

    private MatchDetailViewModel viewModel;
    private MatchStatsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_stats, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.rv_stats);
        adapter = new MatchStatsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Scoped to the activity, so this tab shares one instance, and its data, with the other
        // tabs in the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(MatchDetailViewModel.class);

        View layoutEmpty = view.findViewById(R.id.layout_empty_state);

        viewModel.getMatchDetailsLiveData().observe(getViewLifecycleOwner(), response -> {
            // A null response, missing data, or a null or empty statistics list all show the empty
            // state; only a non-empty list is passed to the adapter.
            if (response != null && response.getData() != null && response.getData().getStatistics() != null && !response.getData().getStatistics().isEmpty()) {
                adapter.setStatsList(response.getData().getStatistics());
                recyclerView.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
            } else {
                // Both branches set both visibilities, so a later empty update hides statistics
                // that an earlier update showed.
                recyclerView.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }
}

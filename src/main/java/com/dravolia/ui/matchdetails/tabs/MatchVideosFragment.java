/*
 * Fills the videos tab from the event-video list of the MatchDetailViewModel that the activity
 * shares. A non-empty list goes to the adapter and shows the list; anything else shows the empty
 * text.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;
import com.dravolia.ui.viewmodels.MatchDetailViewModel;

public class MatchVideosFragment extends Fragment {

    private RecyclerView rvVideos;
    private TextView tvEmptyVideos;
    private MatchVideosAdapter adapter;
    /**
     * Scoped to the activity, so it shares state with the other tabs of the match screen.
     */
    private MatchDetailViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_videos, container, false);

        rvVideos = view.findViewById(R.id.rv_videos);
        tvEmptyVideos = view.findViewById(R.id.tv_empty_videos);
        
        rvVideos.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new MatchVideosAdapter(requireContext());
        rvVideos.setAdapter(adapter);

        viewModel = new ViewModelProvider(requireActivity()).get(MatchDetailViewModel.class);
        viewModel.getEventVideosLiveData().observe(getViewLifecycleOwner(), response -> {
            // A null response, null data or an empty list all count as no videos.
            if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                adapter.setVideos(response.getData());
                tvEmptyVideos.setVisibility(View.GONE);
                rvVideos.setVisibility(View.VISIBLE);
            } else {
                // The adapter keeps its earlier items here; only the view's visibility changes.
                tvEmptyVideos.setVisibility(View.VISIBLE);
                rvVideos.setVisibility(View.GONE);
            }
        });

        return view;
    }
}

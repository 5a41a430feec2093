/*
 * Fills the streams tab of a match screen from the MatchDetailViewModel that the host activity
 * shares. It observes the match details, picks the channel list, and falls back to one channel
 * built from the match's own channel fields. It then switches between the list and an empty view.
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
import com.dravolia.data.model.match.MatchDetails;
import com.dravolia.ui.viewmodels.MatchDetailViewModel;

public class MatchStreamFragment extends Fragment {

    private RecyclerView recyclerView;
    private MatchStreamAdapter adapter;
    /**
     * Taken from the activity's ViewModelStore, so it is the same instance the other match tabs
     * observe.
     */
    private MatchDetailViewModel viewModel;
    private View layoutEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_stream, container, false);

        recyclerView = view.findViewById(R.id.rv_streams);
        layoutEmpty = view.findViewById(R.id.layout_empty_streams);

        // The adapter is created once per view; each new emission goes through setChannels.
        adapter = new MatchStreamAdapter(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Initialize ViewModel
        viewModel = new ViewModelProvider(requireActivity()).get(MatchDetailViewModel.class);
        
        // Observe match details LiveData (which contains channels list or fallback!)
        viewModel.getMatchDetailsLiveData().observe(getViewLifecycleOwner(), response -> {
            // A null response or null data only switches to the empty view; the adapter keeps
            // whatever it showed before.
            if (response != null && response.getData() != null) {
                MatchDetails match = response.getData();
                java.util.List<com.dravolia.data.model.match.Channel> channels = match.getChannels();

                // If channels list is missing, try falling back to the match's own channel fields
                if ((channels == null || channels.isEmpty())
                        && match.getIdChannel() != null && !match.getIdChannel().isEmpty()) {

                    // Built only when the channel list is null or empty and the match carries a
                    // non-empty channel id.
                    com.dravolia.data.model.match.Channel fallbackChan =
                            new com.dravolia.data.model.match.Channel();

                    try {
                        // A channel id that isn't a number, such as "abc", throws; the exception
                        // is swallowed and the channel keeps its default id. The card is still
                        // added.
                        fallbackChan.setChannelId(Integer.parseInt(match.getIdChannel()));
                    } catch (Exception ignored) {}

                    fallbackChan.setChannelName(match.getNameChannel());
                    fallbackChan.setChannelLogo(match.getImgChannel());

                    // A new list is made here, so the list inside MatchDetails is never changed.
                    channels = new java.util.ArrayList<>();
                    channels.add(fallbackChan);
                }

                if (channels != null && !channels.isEmpty()) {
                    adapter.setChannels(channels);
                    recyclerView.setVisibility(View.VISIBLE);
                    layoutEmpty.setVisibility(View.GONE);
                } else {
                    // An empty list is passed in so that cards from an earlier emission are
                    // dropped when the view is hidden.
                    adapter.setChannels(new java.util.ArrayList<>());
                    recyclerView.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }
}

/*
 * Shows a paged three-column grid of streaming items that can be narrowed by one genre chosen from
 * a dialog. onCreateView gets a fragment-scoped StreamingGenresViewModel, builds the adapter and
 * wires the reset and genre buttons. onResume then loads the unfiltered list once per view.
 * Choosing a genre stores its id in genreS, and applyFilter writes that id to the view model's
 * searchQuery and observes the paged list again. genreS, isUserInteracting and dataLoaded are the
 * state shared between the listeners, the lifecycle callbacks and the two loading methods.
 */
package com.dravolia.ui.library;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dravolia.R;
import com.dravolia.data.model.genres.Genre;
import com.dravolia.data.local.entity.Media;
import com.dravolia.databinding.LayoutGenresBinding;
import com.dravolia.di.Injectable;
import com.dravolia.ui.viewmodels.StreamingGenresViewModel;
import com.dravolia.util.SpacingItemDecoration;
import com.dravolia.util.Tools;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LiveTvFragment extends Fragment implements Injectable {

    private static final int ANIMATION_TYPE = 2;
    LayoutGenresBinding binding;
    StreamingItemAdapter adapter;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private StreamingGenresViewModel streamingGenresViewModel;
    /**
     * Starts as "vide", which applyFilter treats as no selection. It later holds a genre id as
     * text or "streaming", is matched against genre ids to preselect a dialog row, and is sent as
     * the search query.
     */
    private String genreS = "vide";
    /**
     * Stays false until the runnable posted in onCreateView runs, and applyFilter returns early
     * while it is false.
     */
    private boolean isUserInteracting = false;
    /**
     * Lets onResume load the list only once per view, and onDestroyView clears it so a recreated
     * view loads again.
     */
    private boolean dataLoaded = false;
    /**
     * Replaced on each usable genre response. The click listener reads this field when tapped, so
     * the dialog always lists the latest genres.
     */
    private List<Genre> currentStreamingGenres = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_genres, container, false);
        streamingGenresViewModel = new ViewModelProvider(this, viewModelFactory).get(StreamingGenresViewModel.class);
        adapter = new StreamingItemAdapter(requireContext(), ANIMATION_TYPE);

        onLoadGenres();
        // Posting delays the flag until this creation pass has finished, so nothing triggered
        // during setup can run applyFilter.
        binding.getRoot().post(() -> isUserInteracting = true);

        return binding.getRoot();
    }

    private void onLoadGenres() {
        binding.noMoviesFound.setVisibility(View.GONE);
        binding.yearFilterBtnnetwork.setVisibility(View.GONE);
        binding.yearFilterBtn.setVisibility(View.GONE);
        binding.filterBtnAllgenres.setVisibility(View.GONE);
        binding.filterSearch.setVisibility(View.GONE);

        binding.floatingDelete.setOnClickListener(v->{

            binding.selectedGenre.setText("النوع");
            binding.filterBtn.setBackgroundResource(R.drawable.bg_library_filter_chip);
            binding.selectedGenre.setTextColor(Color.parseColor("#FFFFFF"));

            // Leaves the "vide" state so the dialog shows no preselected row;
            // loadAllGenresDirectly sets the same value again.
            genreS = "streaming";

            if (adapter != null) {
                // Clears the grid so old filtered items are not shown while the unfiltered list
                // loads.
                adapter.submitList(null);
            }
            loadAllGenresDirectly();
        });

        // Starts the fetch; the genres arrive through the LiveData observed on the next line.
        streamingGenresViewModel.getStreamingGenresList();
        streamingGenresViewModel.streamingGenresMutableLiveData.observe(getViewLifecycleOwner(), response -> {
            // A null response or null genre list is ignored, keeping the previous genres and click
            // listener.
            if (response == null || response.getGenres() == null) return;
            currentStreamingGenres = response.getGenres();

            // Set again on each response, which replaces the earlier listener instead of adding
            // one.
            binding.filterBtn.setOnClickListener(v -> {
                if (currentStreamingGenres.isEmpty()) return;
                List<String> names = new ArrayList<>();
                // Stays -1 when no id matches genreS, as with "vide" or "streaming". With ids 12
                // and 28 and genreS "28", it becomes 1.
                int selectedIdx = -1;
                for (int i = 0; i < currentStreamingGenres.size(); i++) {
                    names.add(currentStreamingGenres.get(i).getName());
                    if (String.valueOf(currentStreamingGenres.get(i).getId()).equals(genreS)) {
                        selectedIdx = i;
                    }
                }
                FilterSelectionDialog.show(requireContext(), "اختر النوع", names, selectedIdx, (position, itemText) -> {
                    // The names were built from this same list in the same order, so the dialog
                    // position maps straight to a genre.
                    Genre genre = currentStreamingGenres.get(position);
                    binding.selectedGenre.setText(genre.getName());
                    binding.filterBtn.setBackgroundResource(R.drawable.bg_library_filter_active);
                    binding.selectedGenre.setTextColor(Color.parseColor("#FF3838"));
                    genreS = String.valueOf(genre.getId());
                    applyFilter();
                });
            });
        });
    }

    private void loadAllGenresDirectly() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(requireActivity(), 0), true));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        genreS = "streaming";
        // searchQuery is set to "streaming" before the paged list is observed, so the first
        // emission already reflects it.
        streamingGenresViewModel.searchQuery.setValue(genreS);
        // Removing this owner's observers first keeps only one observer driving the adapter,
        // because each call adds a new Observer instance.
        streamingGenresViewModel.getStreamGenresitemPagedList().removeObservers(getViewLifecycleOwner());
        streamingGenresViewModel.getStreamGenresitemPagedList().observe(getViewLifecycleOwner(), new Observer<PagedList<Media>>() {
            @Override
            public void onChanged(PagedList<Media> pagedList) {
                if (pagedList != null) {
                    adapter.submitList(pagedList);
                    binding.recyclerView.setAdapter(adapter);
                }
            }
        });
    }

    private void applyFilter() {
        // Calls made before the posted runnable has run, or while no genre is chosen, do nothing.
        if (!isUserInteracting) return;
        if ("vide".equals(genreS)) return;

        streamingGenresViewModel.searchQuery.setValue(genreS);
        streamingGenresViewModel.getStreamGenresitemPagedList().removeObservers(getViewLifecycleOwner());
        streamingGenresViewModel.getStreamGenresitemPagedList().observe(getViewLifecycleOwner(), new Observer<PagedList<Media>>() {
            @Override
            public void onChanged(PagedList<Media> pagedList) {
                if (pagedList != null) {
                    // The layout manager and cache size are set again on every emission, before
                    // the new list is submitted.
                    binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    binding.recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(requireActivity(), 0), true));
                    binding.recyclerView.setItemViewCacheSize(12);
                    adapter.submitList(pagedList);
                    binding.recyclerView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            loadAllGenresDirectly();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
        // Detaches the adapter and drops the binding. Observers tied to getViewLifecycleOwner stop
        // with the view, so they do not touch the null binding.
        if (binding != null) binding.recyclerView.setAdapter(null);
        binding = null;
    }
}

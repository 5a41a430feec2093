/*
 * Shows a paged three-column grid of movies that can be narrowed by section, genre, year and sort
 * order, each picked from a dialog. The genres view model and a shared networks view model are
 * scoped to the parent fragment and supply the section list, the genre list and the unfiltered
 * moviePagedList. A second networks view model, scoped to this fragment, runs the filtered query.
 * Each picker stores its choice in a string field and calls applyFilter, which moves observation
 * to the filtered list. loadAllGenresDirectly and the reset button move it back to the unfiltered
 * one. onResume loads the unfiltered list once per view, and onDestroyView clears that flag and
 * every filter.
 */
package com.dravolia.ui.library;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dravolia.R;
import com.dravolia.data.model.genres.Genre;
import com.dravolia.data.model.networks.Network;
import com.dravolia.databinding.LayoutGenresBinding;
import com.dravolia.di.Injectable;
import com.dravolia.ui.viewmodels.GenresViewModel;
import com.dravolia.ui.viewmodels.NetworksViewModel;
import com.dravolia.util.SpacingItemDecoration;
import com.dravolia.util.Tools;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MoviesFragment extends Fragment implements Injectable {

    private static final int ANIMATION_TYPE = 2;
    LayoutGenresBinding binding;
    ItemAdapter adapter;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Comes from the parent fragment's store, so its section list is shared with sibling
     * fragments.
     */
    private NetworksViewModel sharedNetworksViewModel;
    /**
     * Comes from this fragment's own store, so the filtered query set here does not affect the
     * shared instance.
     */
    private NetworksViewModel localNetworksViewModel;
    private GenresViewModel genresViewModel;
    private List<String> yearList;
    private List<String> sortList;
    /**
     * Each filter field holds "vide" until chosen. applyFilter skips the query only when all four
     * still hold it.
     */
    private String networkS = "vide";
    private String yearS = "vide";
    private String selectionS = "vide";
    private String genreS = "vide";
    /**
     * Set to "movie" in applyFilter and appended as the last part of the query.
     */
    private String typeS;
    private boolean isUserInteracting = false;
    private boolean dataLoaded = false;
    private List<Network> currentMovieNetworks = new ArrayList<>();
    private List<Genre> currentMovieGenres = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_genres, container, false);

        // requireParentFragment throws IllegalStateException if this fragment is not hosted inside
        // another fragment.
        genresViewModel = new ViewModelProvider(requireParentFragment(), viewModelFactory).get(GenresViewModel.class);
        sharedNetworksViewModel = new ViewModelProvider(requireParentFragment(), viewModelFactory).get(NetworksViewModel.class);
        localNetworksViewModel = new ViewModelProvider(this, viewModelFactory).get(NetworksViewModel.class);

        adapter = new ItemAdapter(getContext(), ANIMATION_TYPE);

        onLoadGenresNetwork();
        binding.getRoot().post(() -> isUserInteracting = true);

        return binding.getRoot();
    }

    private void onLoadGenresNetwork() {

        binding.noMoviesFound.setVisibility(View.GONE);
        binding.yearFilterBtnnetwork.setVisibility(View.VISIBLE);

        // ── Networks / Sections ──────────────────────────────────────────────
        sharedNetworksViewModel.getNetworksLib();
        // Keeps only networks whose type is "movie". currentMovieNetworks is replaced even when
        // none match, and the click listener's empty check then blocks the dialog.
        sharedNetworksViewModel.networkLibMutableLiveData.observe(getViewLifecycleOwner(), response -> {
            List<Network> movieNetworks = new ArrayList<>();
            for (Network network : response.getNetworks()) {
                if ("movie".equals(network.getType())) {
                    movieNetworks.add(network);
                }
            }
            currentMovieNetworks = movieNetworks;
            // With no movie sections, the label and click listener are left unset for this
            // response.
            if (movieNetworks.isEmpty()) return;

            binding.noMoviesFound.setVisibility(View.GONE);
            binding.selectedGenreAnothernetwork.setText("الأقسام");
            binding.yearFilterBtnnetwork.setOnClickListener(v -> {
                if (currentMovieNetworks.isEmpty()) return;
                List<String> names = new ArrayList<>();
                int selectedIdx = -1;
                for (int i = 0; i < currentMovieNetworks.size(); i++) {
                    names.add(currentMovieNetworks.get(i).getName());
                    // Matches by id as text. With ids 3 and 7 and networkS "7", selectedIdx
                    // becomes 1; with "vide" it stays -1.
                    if (String.valueOf(currentMovieNetworks.get(i).getId()).equals(networkS)) {
                        selectedIdx = i;
                    }
                }
                FilterSelectionDialog.show(requireContext(), "اختر القسم", names, selectedIdx, (position, itemText) -> {
                    Network network = currentMovieNetworks.get(position);
                    binding.selectedGenreAnothernetwork.setText(network.getName());
                    binding.yearFilterBtnnetwork.setBackgroundResource(R.drawable.bg_library_filter_active);
                    binding.selectedGenreAnothernetwork.setTextColor(Color.parseColor("#FF3838"));
                    // The id is stored as text because it is joined into the hyphen-separated
                    // search query.
                    networkS = String.valueOf(network.getId());
                    applyFilter();
                });
            });
        });

        // ── Genres ───────────────────────────────────────────────────────────
        genresViewModel.getMoviesGenresList();
        genresViewModel.genresMutableLiveData.observe(getViewLifecycleOwner(), response -> {
            // A null response or null genre list keeps the previous genres and listener.
            if (response == null || response.getGenresPlayer() == null) return;
            currentMovieGenres = response.getGenresPlayer();

            binding.filterBtn.setOnClickListener(v -> {
                if (currentMovieGenres.isEmpty()) return;
                List<String> names = new ArrayList<>();
                int selectedIdx = -1;
                for (int i = 0; i < currentMovieGenres.size(); i++) {
                    names.add(currentMovieGenres.get(i).getName());
                    if (String.valueOf(currentMovieGenres.get(i).getId()).equals(genreS)) {
                        selectedIdx = i;
                    }
                }
                FilterSelectionDialog.show(requireContext(), "اختر النوع", names, selectedIdx, (position, itemText) -> {
                    Genre genre = currentMovieGenres.get(position);
                    binding.selectedGenre.setText(genre.getName());
                    binding.filterBtn.setBackgroundResource(R.drawable.bg_library_filter_active);
                    binding.selectedGenre.setTextColor(Color.parseColor("#FF3838"));
                    genreS = String.valueOf(genre.getId());
                    applyFilter();
                });
            });
        });

        // ── Year ─────────────────────────────────────────────────────────────
        binding.yearFilterBtn.setVisibility(View.VISIBLE);
        yearList = new ArrayList<>();
        // Uses the ICU Calendar's current year Y and lists years from Y down to 1900, newest
        // first, which makes Y − 1899 entries.
        int currentYear = com.ibm.icu.util.Calendar.getInstance().get(com.ibm.icu.util.Calendar.YEAR);
        for (int year = currentYear; year >= 1900; year--) {
            yearList.add(String.valueOf(year));
        }
        binding.yearFilterBtn.setOnClickListener(v -> {
            if (yearList.isEmpty()) return;
            // indexOf returns -1 while yearS is "vide", so the dialog gets no preselected row.
            int selectedIdx = yearList.indexOf(yearS);
            FilterSelectionDialog.show(requireContext(), "اختر السنة", yearList, selectedIdx, (position, itemText) -> {
                binding.selectedGenreAnother.setText(itemText);
                binding.yearFilterBtn.setBackgroundResource(R.drawable.bg_library_filter_active);
                binding.selectedGenreAnother.setTextColor(Color.parseColor("#FF3838"));
                // The chosen label is already the year as text, so it is stored as-is.
                yearS = itemText;
                applyFilter();
            });
        });

        // ── Sort / Classification ─────────────────────────────────────────────
        sortList = new ArrayList<>();
        // The first entry means "no sort". The dialog positions below map to the query values by
        // this exact order.
        sortList.add("الكل (الافتراضي)");
        sortList.add("الأحدث إضافةً");
        sortList.add("الأقدم إضافةً");
        sortList.add("أعلى تقييم");
        sortList.add("الأكثر مشاهدة");

        binding.filterBtnAllgenres.setOnClickListener(v -> {
            int selectedIdx = -1;
            // The current choice is found by matching the button label. The reset label
            // "التصنيفات" is not in sortList, so this gives -1.
            String currentText = binding.selectedGenreLeft.getText().toString();
            for (int i = 0; i < sortList.size(); i++) {
                if (sortList.get(i).equals(currentText)) {
                    selectedIdx = i;
                    break;
                }
            }
            FilterSelectionDialog.show(requireContext(), "ترتيب حسب", sortList, selectedIdx, (position, itemText) -> {
                binding.selectedGenreLeft.setText(itemText);
                // Position 0 clears the sort. If every other filter is also unset it reloads the
                // unfiltered list; otherwise applyFilter reruns with selectionS set to "vide".
                if (position == 0) {
                    binding.filterBtnAllgenres.setBackgroundResource(R.drawable.bg_library_filter_chip);
                    binding.selectedGenreLeft.setTextColor(Color.parseColor("#FFFFFF"));
                    selectionS = "vide";
                    if ("vide".equals(networkS) && "vide".equals(yearS) && "vide".equals(genreS)) {
                        loadAllGenresDirectly();
                    } else {
                        applyFilter();
                    }
                } else {
                    binding.filterBtnAllgenres.setBackgroundResource(R.drawable.bg_library_filter_active);
                    binding.selectedGenreLeft.setTextColor(Color.parseColor("#FF3838"));
                    // These positions must follow the order of the labels added to sortList
                    // above.
                    if (position == 1) selectionS = "created";
                    else if (position == 2) selectionS = "createddes";
                    else if (position == 3) selectionS = "toprated";
                    else if (position == 4) selectionS = "view";
                    // Runs for positions 1 to 4 once selectionS has been set.
                    applyFilter();
                }
            });
        });

        // ── Search (hidden for movies) ────────────────────────────────────────
        binding.filterSearch.setVisibility(View.GONE);

        // ── Reset filters ────────────────────────────────────────────────────
        binding.floatingDelete.setOnClickListener(v->{
            // Restores every chip's default label and then its default background and white text.
            binding.selectedGenreAnothernetwork.setText("الأقسام");
            binding.selectedGenre.setText("النوع");
            binding.selectedGenreAnother.setText("السنة");
            binding.selectedGenreLeft.setText("التصنيفات");

            binding.yearFilterBtnnetwork.setBackgroundResource(R.drawable.bg_library_filter_chip);
            binding.selectedGenreAnothernetwork.setTextColor(Color.parseColor("#FFFFFF"));
            binding.filterBtn.setBackgroundResource(R.drawable.bg_library_filter_chip);
            binding.selectedGenre.setTextColor(Color.parseColor("#FFFFFF"));
            binding.yearFilterBtn.setBackgroundResource(R.drawable.bg_library_filter_chip);
            binding.selectedGenreAnother.setTextColor(Color.parseColor("#FFFFFF"));
            binding.filterBtnAllgenres.setBackgroundResource(R.drawable.bg_library_filter_chip);
            binding.selectedGenreLeft.setTextColor(Color.parseColor("#FFFFFF"));

            // Clearing all four fields makes applyFilter skip until a new choice is made.
            networkS = "vide"; yearS = "vide"; selectionS = "vide"; genreS = "vide";
            if (adapter != null) {
                // Empties the grid so filtered items do not linger while the unfiltered list
                // arrives.
                adapter.submitList(null);
            }
            loadAllGenresDirectly();
        });
    }

    private void loadAllGenresDirectly() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(requireActivity(), 0), true));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Removes this owner's observers from both paged lists, so only moviePagedList drives the
        // adapter afterwards. Without this, a filtered list could overwrite the unfiltered one.
        genresViewModel.moviePagedList.removeObservers(getViewLifecycleOwner());
        localNetworksViewModel.getGenresitemPagedList().removeObservers(getViewLifecycleOwner());
        // Every emission is forwarded, including null, which clears the grid.
        genresViewModel.moviePagedList.observe(getViewLifecycleOwner(), pagedList -> adapter.submitList(pagedList));
        binding.recyclerView.setAdapter(adapter);
    }

    private void applyFilter() {
        if (!isUserInteracting) return;
        // The all-unset case is served by loadAllGenresDirectly instead.
        if ("vide".equals(networkS) && "vide".equals(yearS) && "vide".equals(selectionS) && "vide".equals(genreS)) {
            return;
        }
        typeS = "movie";
        // For section "5", no year, sort "toprated" and genre "28", the query is
        // "5-vide-toprated-28-movie".
        localNetworksViewModel.searchQuery.setValue(networkS + "-" + yearS + "-" + selectionS + "-" + genreS + "-" + typeS);
        // Stops the unfiltered feed and any earlier filtered observer before subscribing, so only
        // one list updates the adapter.
        genresViewModel.moviePagedList.removeObservers(getViewLifecycleOwner());
        localNetworksViewModel.getGenresitemPagedList().removeObservers(getViewLifecycleOwner());
        localNetworksViewModel.getGenresitemPagedList().observe(getViewLifecycleOwner(), pagedList -> {
            if (pagedList != null) {
                // The layout manager and cache size are set again on each non-null emission,
                // before the list is submitted.
                binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                binding.recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(requireActivity(), 0), true));
                binding.recyclerView.setItemViewCacheSize(12);
                adapter.submitList(pagedList);
                binding.recyclerView.setAdapter(adapter);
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
        // Clearing the filters means a recreated view starts unfiltered, matching its freshly
        // wired listeners.
        networkS = "vide"; yearS = "vide"; selectionS = "vide"; genreS = "vide";
        // Detaches the adapter and drops the binding. Observers tied to the view lifecycle stop
        // with the view.
        if (binding != null) binding.recyclerView.setAdapter(null);
        binding = null;
    }
}

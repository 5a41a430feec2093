/*
 * Builds a series library grid with four filter chips (network, genre, year, sort), each storing
 * its choice in a string field where "vide" means unset. Each chip opens FilterSelectionDialog,
 * and a pick restyles the chip, stores the value and calls applyFilter. That joins the four values
 * plus "serie" into a dash-separated query on a fragment-scoped NetworksViewModel and switches the
 * grid to that paged list. With no filter set, the grid instead observes
 * GenresViewModel.seriePagedList, loaded on the first onResume and after the reset button.
 * applyFilter does nothing until a runnable posted from onCreateView has run.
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
import com.ibm.icu.util.Calendar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SeriesFragment extends Fragment implements Injectable {

    /**
     * Injected through Injectable before onCreateView, which needs it to build all three
     * ViewModels.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    LayoutGenresBinding binding;
    ItemAdapter adapter;
    private static final int ANIMATION_TYPE = 2;
    private GenresViewModel genresViewModel;
    private NetworksViewModel sharedNetworksViewModel; // For getting TV network list
    private NetworksViewModel localNetworksViewModel;  // For searching
    private List<String> sortList;
    private List<String> yearList;
    /**
     * "vide" marks a filter as unset; applyFilter and the sort chip compare against it. When set,
     * networkS holds the chosen network's id as a string.
     */
    private String networkS = "vide";
    /**
     * Only assigned in applyFilter, always to "serie", as the last segment of the query.
     */
    private String typeS;
    private String yearS = "vide";
    private String selectionS = "vide";
    private String genreS = "vide";
    /**
     * Stays false until the runnable posted in onCreateView runs, so applyFilter returns early
     * until then.
     */
    private boolean isUserInteracting = false;
    /**
     * Makes onResume load the unfiltered list once per view; onDestroyView clears it so a
     * recreated view loads again.
     */
    private boolean dataLoaded = false; // Track if data is loaded
    /**
     * Replaced on each network emission; the click listener reads it at click time, so the dialog
     * always lists the latest networks.
     */
    private List<Network> currentSerieNetworks = new ArrayList<>();
    private List<Genre> currentSerieGenres = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_genres, container, false);
        // Genres and the network list come from ViewModels scoped to the parent fragment, so they
        // are shared with it, while the search below gets its own fragment-scoped instance.
        genresViewModel = new ViewModelProvider(requireParentFragment(), viewModelFactory).get(GenresViewModel.class);
        sharedNetworksViewModel = new ViewModelProvider(requireParentFragment(), viewModelFactory).get(NetworksViewModel.class);
        // Fragment-scoped, so its searchQuery and paged list belong to this fragment alone and do
        // not affect the shared network list above.
        localNetworksViewModel = new ViewModelProvider(this, viewModelFactory).get(NetworksViewModel.class);
        adapter = new ItemAdapter(getContext(), ANIMATION_TYPE);
        onLoadGenresNetwork();

        // The runnable runs after the current layout pass, so applyFilter calls made while wiring
        // the listeners are ignored.
        binding.getRoot().post(() -> isUserInteracting = true);
        return binding.getRoot();
    }

    /**
     * Called once from onCreateView: starts both list requests, registers their observers and
     * wires all four chips and the reset button.
     */
    private void onLoadGenresNetwork() {
        binding.noMoviesFound.setVisibility(View.GONE);

        // Show network filter
        binding.yearFilterBtnnetwork.setVisibility(View.VISIBLE);

        // ===== TV Network list (قنوات/شبكات) for series only =====
        sharedNetworksViewModel.getNetworksLib();
        // Keeps only networks whose type equals "serie". The chip gets its listener only when that
        // list is non-empty; a later empty emission leaves any earlier listener, which then
        // returns at once.
        sharedNetworksViewModel.networkLibMutableLiveData.observe(getViewLifecycleOwner(), response -> {
            List<Network> serieNetworks = new ArrayList<>();

            for (Network network : response.getNetworks()) {
                if ("serie".equals(network.getType())) {
                    serieNetworks.add(network);
                }
            }
            this.currentSerieNetworks = serieNetworks;  // Store for dialog
            if (!serieNetworks.isEmpty()) {
                binding.noMoviesFound.setVisibility(View.GONE);
                binding.selectedGenreAnothernetwork.setText("الأقسام");

                binding.yearFilterBtnnetwork.setOnClickListener(v -> {
                    if (currentSerieNetworks.isEmpty()) return;
                    List<String> names = new ArrayList<>();
                    int selectedIdx = -1;
                    for (int i = 0; i < currentSerieNetworks.size(); i++) {
                        names.add(currentSerieNetworks.get(i).getName());
                        // Preselects the entry whose id string matches networkS; with "vide"
                        // nothing matches and selectedIdx stays -1.
                        if (String.valueOf(currentSerieNetworks.get(i).getId()).equals(networkS)) {
                            selectedIdx = i;
                        }
                    }
                    // names was built in the same order as currentSerieNetworks, so the dialog
                    // index maps straight to the Network.
                    FilterSelectionDialog.show(requireContext(), "اختر القسم", names, selectedIdx, (index, itemText) -> {
                        Network network = currentSerieNetworks.get(index);
                        binding.selectedGenreAnothernetwork.setText(network.getName());
                        binding.yearFilterBtnnetwork.setBackgroundResource(R.drawable.bg_library_filter_active);
                        binding.selectedGenreAnothernetwork.setTextColor(Color.parseColor("#FF3838"));
                        networkS = String.valueOf(network.getId());
                        applyFilter();
                    });
                });
            }
        });

        // ===== Genre list for series — from genres ViewModel =====
        genresViewModel.getMoviesGenresList();
        genresViewModel.genresMutableLiveData.observe(getViewLifecycleOwner(), response -> {
            // A null response or genre list keeps the previous list and listener.
            if (response == null || response.getGenresPlayer() == null) return;
            currentSerieGenres = response.getGenresPlayer();

            // Re-set on every emission; the listener reads currentSerieGenres when clicked.
            binding.filterBtn.setOnClickListener(view -> {
                if (currentSerieGenres.isEmpty()) return;
                List<String> names = new ArrayList<>();
                int selectedIdx = -1;
                for (int i = 0; i < currentSerieGenres.size(); i++) {
                    names.add(currentSerieGenres.get(i).getName());
                    // Same id-string preselection as the network chip; "vide" gives -1.
                    if (String.valueOf(currentSerieGenres.get(i).getId()).equals(genreS)) {
                        selectedIdx = i;
                    }
                }
                FilterSelectionDialog.show(requireContext(), "اختر النوع", names, selectedIdx, (index, itemText) -> {
                    Genre genre = currentSerieGenres.get(index);
                    binding.selectedGenre.setText(genre.getName());
                    binding.filterBtn.setBackgroundResource(R.drawable.bg_library_filter_active);
                    binding.selectedGenre.setTextColor(Color.parseColor("#FF3838"));
                    genreS = String.valueOf(genre.getId());
                    applyFilter();
                });
            });
        });



        // ===== Year filter for series =====
        binding.yearFilterBtn.setVisibility(View.VISIBLE);
        yearList = new ArrayList<>();
        int startYear = 1900;
        // Years run from the current year down to startYear, so a current year Y yields Y − 1899
        // entries with the newest at index 0.
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = endYear; i >= startYear; i--) {
            yearList.add(String.valueOf(i));
        }

        binding.yearFilterBtn.setOnClickListener(view -> {
            if (yearList.isEmpty()) return;
            // indexOf returns -1 while yearS is "vide", so the dialog opens with nothing selected.
            int selectedIdx = yearList.indexOf(yearS);
            FilterSelectionDialog.show(requireContext(), "اختر السنة", yearList, selectedIdx, (index, itemText) -> {
                binding.selectedGenreAnother.setText(itemText);
                binding.yearFilterBtn.setBackgroundResource(R.drawable.bg_library_filter_active);
                binding.selectedGenreAnother.setTextColor(Color.parseColor("#FF3838"));
                yearS = itemText;
                applyFilter();
            });
        });

        // ===== Selection filter for series =====
        sortList = new ArrayList<>();
        sortList.add("الكل (الافتراضي)");
        sortList.add("الأحدث إضافةً");
        sortList.add("الأقدم إضافةً");
        sortList.add("أعلى تقييم");
        sortList.add("الأكثر مشاهدة");

        binding.filterBtnAllgenres.setOnClickListener(view -> {
            int selectedIdx = -1;
            // Preselects by matching the chip's displayed label against sortList; after a reset
            // the label is not in the list, giving -1.
            String currentText = binding.selectedGenreLeft.getText().toString();
            for (int i = 0; i < sortList.size(); i++) {
                if (sortList.get(i).equals(currentText)) {
                    selectedIdx = i;
                    break;
                }
            }
            FilterSelectionDialog.show(requireContext(), "ترتيب حسب", sortList, selectedIdx, (index, itemText) -> {
                binding.selectedGenreLeft.setText(itemText);
                // Index 0 clears the sort key and restyles the chip, then refreshes the grid with
                // the remaining filters, or the full list when none is set.
                if (index == 0) {
                    binding.filterBtnAllgenres.setBackgroundResource(R.drawable.bg_library_filter_chip);
                    binding.selectedGenreLeft.setTextColor(Color.parseColor("#FFFFFF"));
                    selectionS = "vide";
                    // With every other key also "vide", applyFilter would return early, so the
                    // full list is loaded directly instead.
                    if ("vide".equals(networkS) && "vide".equals(yearS) && "vide".equals(genreS)) loadAllGenresDirectly();
                    else applyFilter();
                } else {
                    binding.filterBtnAllgenres.setBackgroundResource(R.drawable.bg_library_filter_active);
                    binding.selectedGenreLeft.setTextColor(Color.parseColor("#FF3838"));
                    // These indices must stay aligned with the order of sortList above.
                    if (index == 1) selectionS = "created";
                    else if (index == 2) selectionS = "createddes";
                    else if (index == 3) selectionS = "toprated";
                    else if (index == 4) selectionS = "view";
                    applyFilter();
                }
            });
        });

        binding.filterSearch.setVisibility(View.GONE);

        // Restores every chip's label and default style, clears all four keys, empties the grid
        // and reloads the unfiltered list.
        binding.floatingDelete.setOnClickListener(view -> {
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

                networkS = "vide"; yearS = "vide"; selectionS = "vide"; genreS = "vide";
                // Clears the grid at once so filtered items are not shown before the unfiltered
                // list arrives.
                if (adapter != null) adapter.submitList(null);
                loadAllGenresDirectly();
            }
        );
    }

    /**
     * Shows the unfiltered series list in a three-column grid. Both paged sources are unobserved
     * first so only seriePagedList feeds the adapter.
     */
    private void loadAllGenresDirectly() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(requireActivity(), 0), true));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        genresViewModel.seriePagedList.removeObservers(getViewLifecycleOwner());
        localNetworksViewModel.getGenresitemPagedList().removeObservers(getViewLifecycleOwner());
        genresViewModel.seriePagedList.observe(getViewLifecycleOwner(), pagedList -> {
            adapter.submitList(pagedList);
        });
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Called after each chip pick. For networkS "12", yearS "vide", selectionS "toprated" and
     * genreS "5", the query becomes "12-vide-toprated-5-serie".
     */
    private void applyFilter() {
        if (!isUserInteracting) return;
        // With every key unset there is nothing to search, so the grid keeps what it shows.
        if ("vide".equals(networkS) && "vide".equals(yearS) && "vide".equals(selectionS) && "vide".equals(genreS)) {
            return;
        }
        typeS = "serie";
        localNetworksViewModel.searchQuery.setValue(networkS + "-" + yearS + "-" + selectionS + "-" + genreS + "-" + typeS);

        // Both sources are unobserved before observing again, since each pick calls this method
        // and would otherwise stack observers or mix the unfiltered list back in.
        localNetworksViewModel.getGenresitemPagedList().removeObservers(getViewLifecycleOwner());
        genresViewModel.seriePagedList.removeObservers(getViewLifecycleOwner());
        localNetworksViewModel.getGenresitemPagedList().observe(getViewLifecycleOwner(), pagedList -> {
            // A null emission leaves the grid unchanged.
            if (pagedList != null) {
                binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                binding.recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(requireActivity(), 0), true));
                binding.recyclerView.setItemViewCacheSize(12);
                adapter.submitList(pagedList);
                binding.recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the keys here matches the default chip labels a recreated view will show.
        dataLoaded = false; // Reset flag
        networkS = "vide"; yearS = "vide"; selectionS = "vide"; genreS = "vide";

        // Clear RecyclerView adapter
        if (binding != null) {
            // Detaching the adapter before dropping the binding releases the RecyclerView's link
            // to the adapter, which outlives the view.
            binding.recyclerView.setAdapter(null);
        }

        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Load data the first time the fragment is resumed
        if (!dataLoaded) {
            dataLoaded = true;
            loadAllGenresDirectly();
        }
    }
}

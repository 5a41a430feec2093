/*
 * Shows a three-column paged grid of anime items with four filter chips (network, genre, year,
 * sort order), each of which opens FilterSelectionDialog. Network and genre options arrive through
 * LiveData from view models shared with the parent fragment, and networks are narrowed to those
 * whose type is "modablej". Each pick stores an id or key in a string field, where "vide" means
 * unset, and then calls applyFilter. applyFilter joins those fields into one query on a
 * fragment-scoped view model and switches the grid to that model's paged list. The unfiltered list
 * is loaded once per view from onResume, and the reset button, or the default sort with no other
 * filter, returns to it.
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

public class AnimesFragment extends Fragment implements Injectable {

    /**
     * Passed unchanged to the ItemAdapter constructor.
     */
    private static final int ANIMATION_TYPE = 2;
    LayoutGenresBinding binding;
    ItemAdapter adapter;

    /**
     * Current filter values, where "vide" marks a filter as unset; applyFilter and the sort reset
     * both test for it. networkS and genreS hold ids as strings, yearS holds the year text,
     * selectionS holds a sort key, and typeS is only filled when a query is built.
     */
    private String networkS = "vide", yearS = "vide", selectionS = "vide", genreS = "vide", typeS;
    /**
     * Option lists for the year and sort dialogs, rebuilt on each call to onLoadGenresNetwork.
     */
    private List<String> yearList, sortList;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private NetworksViewModel sharedNetworksViewModel;
    private NetworksViewModel localNetworksViewModel;
    private GenresViewModel genresViewModel;

    /**
     * Stays false until the runnable posted in onCreateView runs, and applyFilter does nothing
     * before then.
     */
    private boolean isUserInteracting = false;

    // Whether the unfiltered list has been loaded for the current view
    private boolean dataLoaded = false;

    /**
     * Latest filtered networks and genres. The chip click handlers read these fields at click
     * time, so a later LiveData emission changes the dialog options without registering new
     * listeners.
     */
    private List<Network> currentAnimeNetworks = new ArrayList<>();
    private List<Genre> currentAnimeGenres = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_genres, container, false);

        // The genre and shared network view models are scoped to the parent fragment, so siblings
        // under the same parent share their loaded lists. The local network view model is scoped
        // to this fragment, so its search query belongs to this page alone.
        genresViewModel = new ViewModelProvider(requireParentFragment(), viewModelFactory).get(GenresViewModel.class);
        sharedNetworksViewModel = new ViewModelProvider(requireParentFragment(), viewModelFactory).get(NetworksViewModel.class);
        localNetworksViewModel = new ViewModelProvider(this, viewModelFactory).get(NetworksViewModel.class);

        adapter = new ItemAdapter(requireActivity(), ANIMATION_TYPE);

        onLoadGenresNetwork();

        // Posted to the root view's message queue, so the flag turns true only after the current
        // creation pass has finished.
        binding.getRoot().post(() -> isUserInteracting = true);

        return binding.getRoot();
    }

    /**
     * Wires all four filter chips and the reset button. It must run after the binding and the view
     * models are assigned, because every listener it installs reads or writes them.
     */
    private void onLoadGenresNetwork() {
        binding.noMoviesFound.setVisibility(View.GONE);
        binding.yearFilterBtnnetwork.setVisibility(View.VISIBLE);

        // Networks
        sharedNetworksViewModel.getNetworksLib();
        sharedNetworksViewModel.networkLibMutableLiveData.observe(getViewLifecycleOwner(), response -> {
            List<Network> animeNetworks = new ArrayList<>();
            // Only networks whose type equals "modablej" are offered; equals is called on the
            // literal, so a null type is skipped rather than throwing.
            for (Network network : response.getNetworks()) {
                if ("modablej".equals(network.getType())) {
                    animeNetworks.add(network);
                }
            }

            currentAnimeNetworks = animeNetworks;

            // The listener is attached only when at least one network matched. With an empty
            // result the chip keeps any earlier listener, which then returns early because the
            // field is now empty.
            if (!animeNetworks.isEmpty()) {
                binding.noMoviesFound.setVisibility(View.GONE);
                binding.selectedGenreAnothernetwork.setText("الأقسام");

                binding.yearFilterBtnnetwork.setOnClickListener(v -> {
                    if (currentAnimeNetworks.isEmpty())
                        return;
                    // -1 highlights no row, and it stays -1 while networkS is "vide" or no id's
                    // string form matches it.
                    int currentSelected = -1;

                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < currentAnimeNetworks.size(); i++) {
                        names.add(currentAnimeNetworks.get(i).getName());
                        if (String.valueOf(currentAnimeNetworks.get(i).getId()).equals(networkS)) {
                            currentSelected = i;
                        }
                    }
                    
                    FilterSelectionDialog.show(
                            requireContext(),
                            "اختر القسم",
                            names,
                            currentSelected,
                            (pos, text) -> {
                                // pos is the index in the full names list even when the dialog's
                                // search has narrowed the rows, so it indexes currentAnimeNetworks
                                // directly.
                                Network network = currentAnimeNetworks.get(pos);
                                binding.selectedGenreAnothernetwork.setText(network.getName());
                                binding.yearFilterBtnnetwork.setBackgroundResource(R.drawable.bg_library_filter_active);
                                binding.selectedGenreAnothernetwork.setTextColor(Color.parseColor("#FF3838"));
                                networkS = String.valueOf(network.getId());
                                applyFilter();
                            });
                });
            }
        });


        genresViewModel.getMoviesGenresList();
        genresViewModel.genresMutableLiveData.observe(getViewLifecycleOwner(), response -> {
            // A null response or null genre list leaves the previous genres and listener in place.
            if (response != null && response.getGenresPlayer() != null) {
                currentAnimeGenres = response.getGenresPlayer();

                binding.filterBtn.setOnClickListener(v -> {
                    if (currentAnimeGenres.isEmpty())
                        return;
                    int currentSelected = -1;

                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < currentAnimeGenres.size(); i++) {
                        names.add(currentAnimeGenres.get(i).getName());
                        if (String.valueOf(currentAnimeGenres.get(i).getId()).equals(genreS)) {
                            currentSelected = i;
                        }
                    }
                    
                    FilterSelectionDialog.show(
                            requireContext(),
                            "اختر النوع",
                            names,
                            currentSelected,
                            (pos, text) -> {
                                Genre genre = currentAnimeGenres.get(pos);
                                binding.selectedGenre.setText(genre.getName());
                                binding.filterBtn.setBackgroundResource(R.drawable.bg_library_filter_active);
                                binding.selectedGenre.setTextColor(Color.parseColor("#FF3838"));
                                genreS = String.valueOf(genre.getId());
                                applyFilter();
                            });
                });
            }
        });

        // Year
        binding.yearFilterBtn.setVisibility(View.VISIBLE);
        yearList = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from the current calendar year down to 1900 inclusive, newest first, so the
        // list holds (current year − 1899) entries.
        for (int i = currentYear; i >= 1900; i--) {
            yearList.add(String.valueOf(i));
        }
        binding.yearFilterBtn.setOnClickListener(v -> {
            if (yearList.isEmpty())
                return;
            // indexOf gives -1 while yearS is "vide", so no year is highlighted until one is
            // picked.
            int currentSelected = yearList.indexOf(yearS);
            FilterSelectionDialog.show(
                    requireContext(),
                    "اختر السنة",
                    yearList,
                    currentSelected,
                    (pos, text) -> {
                        binding.selectedGenreAnother.setText(text);
                        binding.yearFilterBtn.setBackgroundResource(R.drawable.bg_library_filter_active);
                        binding.selectedGenreAnother.setTextColor(Color.parseColor("#FF3838"));
                        yearS = text;
                        applyFilter();
                    });
        });

        // Sort order
        sortList = new ArrayList<>();
        sortList.add("الكل (الافتراضي)");
        sortList.add("الأحدث إضافةً");
        sortList.add("الأقدم إضافةً");
        sortList.add("أعلى تقييم");
        sortList.add("الأكثر مشاهدة");
        binding.filterBtnAllgenres.setOnClickListener(v -> {
            int currentSelected = -1;
            // The current sort is recovered from the chip label. The initial label is not in
            // sortList, so nothing is highlighted.
            String currentTitle = binding.selectedGenreLeft.getText().toString();
            for (int i = 0; i < sortList.size(); i++) {
                if (sortList.get(i).equals(currentTitle)) {
                    currentSelected = i;
                    break;
                }
            }
            FilterSelectionDialog.show(
                    requireContext(),
                    "ترتيب حسب",
                    sortList,
                    currentSelected,
                    (pos, text) -> {
                        binding.selectedGenreLeft.setText(text);
                        // Position 0 clears only the sort value. The other filters stay, and the
                        // list is reloaded without a sort order.
                        if (pos == 0) {
                            binding.filterBtnAllgenres.setBackgroundResource(R.drawable.bg_library_filter_chip);
                            binding.selectedGenreLeft.setTextColor(Color.parseColor("#FFFFFF"));
                            selectionS = "vide";
                            // applyFilter returns early when all four values are "vide", so with
                            // no other filter set the unfiltered list has to be loaded directly
                            // here.
                            if ("vide".equals(networkS) && "vide".equals(yearS) && "vide".equals(genreS))
                                loadAllGenresDirectly();
                            else
                                applyFilter();
                        } else {
                            binding.filterBtnAllgenres.setBackgroundResource(R.drawable.bg_library_filter_active);
                            binding.selectedGenreLeft.setTextColor(Color.parseColor("#FF3838"));
                            // These keys must stay in the same order as the entries added to
                            // sortList.
                            if (pos == 1) selectionS = "created";
                            else if (pos == 2) selectionS = "createddes";
                            else if (pos == 3) selectionS = "toprated";
                            else if (pos == 4) selectionS = "view";
                            applyFilter();
                        }
                    });
        });

        binding.filterSearch.setVisibility(View.GONE);

        // Resets every chip label, background and text colour to its default, sets all four values
        // back to "vide", empties the grid and reloads the unfiltered list.
        binding.floatingDelete.setOnClickListener(v -> {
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

            networkS = "vide";
            yearS = "vide";
            selectionS = "vide";
            genreS = "vide";

            // Submitting null empties the grid at once, before the unfiltered paged list arrives.
            if (adapter != null)
                adapter.submitList(null);

            // Reload all via direct paging list instead of forcing filter
            loadAllGenresDirectly();
        });
    }

    /**
     * Shows the unfiltered anime paged list from the parent-scoped genres view model. Observers on
     * both paged lists are removed first, so a filtered list cannot keep overwriting the adapter
     * once this one is active.
     */
    private void loadAllGenresDirectly() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(requireActivity(), 0), true));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Unregister previous observers
        genresViewModel.animePagedList.removeObservers(getViewLifecycleOwner());
        localNetworksViewModel.getGenresitemPagedList().removeObservers(getViewLifecycleOwner());

        genresViewModel.animePagedList.observe(getViewLifecycleOwner(), pagedList -> {
            if (adapter != null) adapter.submitList(pagedList);
        });

        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Returns early before the posted flag is set, and also when no filter is set, leaving the
     * current grid as it is.
     */
    private void applyFilter() {
        if (!isUserInteracting) return;
        boolean isDefault = "vide".equals(networkS)
                && "vide".equals(yearS)
                && "vide".equals(selectionS)
                && "vide".equals(genreS);

        if (isDefault) return;

        typeS = "modablej";
        // Fields are joined with "-" in the order network, year, sort, genre, type; for example,
        // network id 12 alone gives "12-vide-vide-vide-modablej".
        String searchQuery = networkS + "-" + yearS + "-" + selectionS + "-" + genreS + "-" + typeS;

        // The query is stored on the fragment-scoped view model before its paged list is observed
        // again below.
        localNetworksViewModel.searchQuery.setValue(searchQuery);

        // Both observers are dropped before the new one is added, so only the filtered list
        // reaches the adapter and repeated picks do not stack observers on the same LiveData.
        localNetworksViewModel.getGenresitemPagedList().removeObservers(getViewLifecycleOwner());
        genresViewModel.animePagedList.removeObservers(getViewLifecycleOwner());
        localNetworksViewModel.getGenresitemPagedList().observe(getViewLifecycleOwner(), pagedList -> {
            // Null emissions are ignored, leaving the previous items on screen.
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
    public void onResume() {
        super.onResume();
        // Loads the unfiltered list only on the first resume of each view; later resumes keep
        // whatever list, filtered or not, is already shown.
        if (!dataLoaded) {
            dataLoaded = true;
            loadAllGenresDirectly();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset the flag so data re-loads if user navigates back in the future
        dataLoaded = false;
        // Filters are reset together with the view, so a recreated view whose chips show their
        // default labels also starts unfiltered.
        networkS = "vide"; yearS = "vide"; selectionS = "vide"; genreS = "vide";
        if (binding != null) {
            // The adapter is held by the fragment and outlives the view, so it is detached from
            // the RecyclerView before the binding is dropped.
            binding.recyclerView.setAdapter(null);
        }
        binding = null;
    }
}

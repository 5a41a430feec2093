/*
 * Shows a full episode list in pages of twelve rows, on top of EpisodeAdapter, by pointing the
 * inherited episodeList at a growing sublist. The constructor copies the list and loads the first
 * page, and each later call to loadMoreEpisodes appends the next page. reverseEpisodeOrder flips
 * the shown rows and sets a flag, so later pages are flipped too and go on top. addSeasons is a
 * no-op, so the shown rows change only through these methods.
 */
package com.dravolia.ui.seriedetails;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;

import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.episode.Episode;
import com.dravolia.data.repository.MediaRepository;
import com.dravolia.ui.manager.AuthManager;
import com.dravolia.ui.manager.SettingsManager;
import com.dravolia.ui.manager.TokenManager;
import com.dravolia.ui.viewmodels.LoginViewModel;
import com.dravolia.ui.viewmodels.SettingsViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaginatedEpisodeAdapter extends EpisodeAdapter {
    private static final int PAGE_SIZE = 12;
    private List<Episode> allEpisodes;
    private List<Episode> currentEpisodes;
    /**
     * Counts episodes taken from allEpisodes so far, which always equals currentEpisodes.size()
     * after each load.
     */
    private int currentLoadedCount = 0;
    private boolean isReversed = false;

    public PaginatedEpisodeAdapter(
            LoginViewModel loginViewModel,
            SettingsViewModel settingsViewModel,
            LifecycleOwner lifecycleOwner,
            String serieid,
            String seasonsid,
            String seasonsidpostion,
            String currentseason,
            SharedPreferences preferences,
            AuthManager authManager,
            SettingsManager settingsManager,
            MediaRepository mediaRepository,
            String currentTvShowName,
            int premuim,
            TokenManager tokenManager,
            Context context,
            String serieCover,
            Media media,
            String mediaGenre,
            String externalId,
            List<Episode> allEpisodes
    ) {
        super(
                loginViewModel,
                settingsViewModel,
                lifecycleOwner,
                serieid,
                seasonsid,
                seasonsidpostion,
                currentseason,
                preferences,
                authManager,
                settingsManager,
                mediaRepository,
                currentTvShowName,
                premuim,
                tokenManager,
                context,
                serieCover,
                media,
                mediaGenre,
                externalId
        );
        // Copied so that later changes to the caller's list never reach the pages.
        this.allEpisodes = new ArrayList<>(allEpisodes);
        this.currentEpisodes = new ArrayList<>();
        // Makes the inherited episodeList the same list object, so in-place changes to
        // currentEpisodes below also show up there.
        this.episodeList = this.currentEpisodes;
        loadMoreEpisodes();
    }

    /**
     * Counts only the loaded rows, not allEpisodes, so the view sees only what loadMoreEpisodes
     * has added.
     */
    public int getItemCount() {
        return currentEpisodes != null ? currentEpisodes.size() : 0;
    }

    @Override
    public void addSeasons(List<Episode> seasonList) {
        //nothing
    }

    public void loadMoreEpisodes() {
        // Once every episode is loaded, further calls add nothing and send no notification.
        if (currentLoadedCount < allEpisodes.size()) {
            // Clamped to the list end: with 30 episodes the count goes 0, 12, 24, 30, and the last
            // page holds 6.
            final int nextLoadSize = Math.min(currentLoadedCount + PAGE_SIZE, allEpisodes.size());
            final List<Episode> nextPage = new ArrayList<>();

            for (int i = currentLoadedCount; i < nextLoadSize; i++) {
                nextPage.add(allEpisodes.get(i));
            }

            // Taken before addAll, because that is where the appended rows start.
            final int insertIndex = currentEpisodes.size();

            // Example: the shown rows are 12..1 and the next page is 13..24. That page is flipped
            // to 24..13 and inserted at position 0, giving 24..1, so the rows stay in descending
            // order.
            if (isReversed) {
                Collections.reverse(nextPage);
                currentEpisodes.addAll(0, nextPage);
                notifyItemRangeInserted(0, nextPage.size());
            } else {
                currentEpisodes.addAll(nextPage);
                notifyItemRangeInserted(insertIndex, nextPage.size());
            }
            currentLoadedCount = nextLoadSize;
            this.episodeList = currentEpisodes;
        }
    }

    @Override
    public void reverseEpisodeOrder() {
        // Flips only the shown rows: allEpisodes keeps its order, so the next load continues at
        // currentLoadedCount, and in reversed mode its flipped page goes on top.
        this.isReversed = !this.isReversed;
        Collections.reverse(currentEpisodes);
        this.episodeList = currentEpisodes;
        notifyDataSetChanged();
    }

    @Override
    public boolean isReversed() {
        return this.isReversed;
    }
}

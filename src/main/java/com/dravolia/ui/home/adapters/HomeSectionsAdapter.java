/*
 * Drives the home screen's vertical list of sections, turning each HomeSection into one of seven
 * row layouts chosen by its type string. The host supplies the list through setSections, which
 * drops null sections and, for premium users, ad sections. It also keeps a continue-watching row
 * right after the slider whenever watch history exists. setWatchHistory and updateLiveMatches
 * later patch that list in place and notify only the affected row. Each inner holder parses its
 * section's JSON with the one shared Gson, caches the result on the section through setParsedData,
 * and fills a nested horizontal list, a banner or a link card; most holders skip rebinding the
 * same section object.
 */
package com.dravolia.ui.home.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravolia.R;
import com.dravolia.data.datasource.networks.NetworksListDataSourceFactory;
import com.dravolia.data.local.entity.History;
import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.CustomSectionData;
import com.dravolia.data.model.HomeSection;
import com.dravolia.data.model.collections.MediaCollection;
import com.dravolia.data.model.credits.Cast;
import com.dravolia.data.model.episode.LatestEpisodes;
import com.dravolia.data.model.featureds.Featured;
import com.dravolia.data.model.match.FootballMatch;
import com.dravolia.data.model.match.MatchSection;
import com.dravolia.data.model.networks.Network;
import com.dravolia.data.repository.AnimeRepository;
import com.dravolia.data.repository.AuthRepository;
import com.dravolia.data.repository.MediaRepository;
import com.dravolia.ui.base.BaseActivity;
import com.dravolia.ui.collections.CollectionsAdapter;
import com.dravolia.ui.manager.AuthManager;
import com.dravolia.ui.manager.SettingsManager;
import com.dravolia.ui.manager.TokenManager;
import com.dravolia.ui.matches.KouraMatchesActivity;
import com.dravolia.ui.networks.NetworksAdapter;
import com.dravolia.ui.seeall.SeeAllActivity;
import com.dravolia.ui.streaming.LatestStreamingAdapter;
import com.dravolia.ui.watchhistory.WatchHistorydapter;
import com.dravolia.util.SpacingItemDecoration;
import com.dravolia.util.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator2;

/**
 * Holder classes are inner, not static, so each reads this adapter's activity, repositories,
 * preferences and shared Gson directly rather than receiving them through constructors.
 */
public class HomeSectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids must all differ. getItemViewType also returns the bare literals 3 to 8, which
     * fill the gap between these named values, so 0 to 10, 98 and 99 are all taken and a new
     * constant must avoid them.
     */
    private static final int TYPE_FEATURED = 0;
    private static final int TYPE_STANDARD = 1;
    private static final int TYPE_CUSTOM_BANNER = 2;
    public static final int TYPE_CUSTOM_ADS = 10;
    public static final int TYPE_CUSTOM_PARTIE = 99;
    public static final int TYPE_CUSTOM_TELEGRAM = 9;
    public static final int TYPE_CONTINUE_WATCHING = 98;

    /**
     * Null until setSections runs. Each reader either checks for null or goes through
     * getItemCount, which reports 0 in that state.
     */
    private List<HomeSection> sections;
    /**
     * Never null: setWatchHistory swaps a null argument for an empty list. The continue-watching
     * holder reads this same list on every bind.
     */
    private List<History> watchHistory = new ArrayList<>();
    private Activity activity;
    private SharedPreferences preferences;
    private MediaRepository mediaRepository;
    private AuthManager authManager;
    private SettingsManager settingsManager;
    private TokenManager tokenManager;
    private AnimeRepository animeRepository;
    private AuthRepository authRepository;
    /**
     * One parser is shared by every holder. Parsed results are cached on each HomeSection, so a
     * section's JSON is normally turned into objects only once.
     */
    private Gson gson;

    public interface OnSeeAllSpecialClickListener {
        void onSeeAllSpecialClicked(String type);
    }

    /**
     * Both listeners are optional. Holders check for null at click time, so a tap with no listener
     * set does nothing and no error is raised.
     */
    private OnSeeAllSpecialClickListener specialClickListener;
    private Runnable onClearHistoryListener;

    /**
     * Replaces the data of the first custom_partie section only; later ones are left alone.
     * Clearing the parsed cache is required: MatchesSectionViewHolder skips a rebind of the same
     * section object only while its parsed data is non-null, so the null here forces it to parse
     * the new JSON. A null list, null data or no matching section leaves everything unchanged.
     */
    public void updateLiveMatches(JsonElement liveData) {
        if (sections == null || liveData == null) return;
        for (int i = 0; i < sections.size(); i++) {
            HomeSection section = sections.get(i);
            if ("custom_partie".equals(section.getType())) {
                section.setData(liveData);
                section.setParsedData(null);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Lets the host decide whether live match data has a row to go to. It returns false before
     * setSections has run.
     */
    public boolean hasMatchesSection() {
        if (sections == null) return false;
        for (HomeSection section : sections) {
            if ("custom_partie".equals(section.getType())) return true;
        }
        return false;
    }

    public void setOnSeeAllSpecialClickListener(OnSeeAllSpecialClickListener listener) {
        this.specialClickListener = listener;
    }

    public void setOnClearHistoryListener(Runnable listener) {
        this.onClearHistoryListener = listener;
    }

    /**
     * Keeps the continue-watching row in step with the history. The row is added when history
     * appears, rebound when history changes and removed when history becomes empty. While sections
     * is still null the list is only stored, and setSections inserts the row later.
     */
    public void setWatchHistory(List<History> history) {
        this.watchHistory = history != null ? history : new ArrayList<>();
        if (sections == null) return;

        // Check if "Continue Watching" section already exists
        int existingIndex = -1;
        // Only the first continue_watching row is located. The insert logic here and in
        // setSections creates at most one, so one lookup is enough.
        for (int i = 0; i < sections.size(); i++) {
            if ("continue_watching".equals(sections.get(i).getType())) {
                existingIndex = i;
                break;
            }
        }

        if (!watchHistory.isEmpty()) {
            // An existing row is never added twice; a second call with non-empty history only
            // refreshes it.
            if (existingIndex == -1) {
                HomeSection continueWatchingSection = new HomeSection();
                continueWatchingSection.setType("continue_watching");
                continueWatchingSection.setTitle(activity.getString(R.string.continue_watching));
                
                // Insert right after the slider, or at the top if there is none.
                int insertAt = 0;
                // Example: for sections [posters, slider, episodes] the scan stops at index 1, so
                // the row goes in at 2. With no slider or featured row, insertAt stays 0 and the
                // row goes to the top. Only the first slider or featured match counts.
                for (int i = 0; i < sections.size(); i++) {
                    if ("slider".equals(sections.get(i).getType()) || "featured".equals(sections.get(i).getType())) {
                        insertAt = i + 1;
                        break;
                    }
                }
                
                if (insertAt > sections.size()) {
                    insertAt = sections.size();
                }
                sections.add(insertAt, continueWatchingSection);
                // Notifying just the one insertion lets the list animate it and keeps every other
                // row bound as is.
                notifyItemInserted(insertAt);
            } else {
                // ContinueWatchingViewHolder.bind has no same-section check, so this notification
                // makes it push the new watchHistory into its nested adapter.
                notifyItemChanged(existingIndex);
            }
        } else {
            if (existingIndex != -1) {
                // The row is dropped once history is empty. Notifying the removal keeps
                // RecyclerView positions in step with the list.
                sections.remove(existingIndex);
                notifyItemRemoved(existingIndex);
            }
        }
    }

    /**
     * Premium means the stored user info's flag equals 1. A missing manager or missing user info
     * counts as not premium, so ads stay in the list.
     */
    private boolean isUserPremium() {
        return authManager != null
                && authManager.getUserInfo() != null
                && authManager.getUserInfo().getPremuim() == 1;
    }

    /**
     * Every dependency is stored as given and later handed on to nested adapters. The activity is
     * used by every holder for layout managers, strings, dialogs and starting screens.
     */
    public HomeSectionsAdapter(Activity activity,
                               SharedPreferences preferences,
                               MediaRepository mediaRepository,
                               AuthManager authManager,
                               SettingsManager settingsManager,
                               TokenManager tokenManager,
                               AnimeRepository animeRepository,
                               AuthRepository authRepository) {
        this.activity        = activity;
        this.preferences     = preferences;
        this.mediaRepository  = mediaRepository;
        this.authManager     = authManager;
        this.settingsManager = settingsManager;
        this.tokenManager    = tokenManager;
        this.animeRepository   = animeRepository;
        this.authRepository    = authRepository;
        this.gson             = new Gson();
    }

    /**
     * Builds a fresh list instead of keeping the caller's, so later insertions and removals here
     * never change the caller's list. Premium status is read once, at this call, so a later change
     * in status needs another setSections call to show or hide ad rows.
     */
    public void setSections(List<HomeSection> sections) {
        List<HomeSection> filteredSections = new ArrayList<>();
        boolean isUserPremium = isUserPremium();
        if (sections != null) {
            for (HomeSection section : sections) {
                if (section == null) {
                    continue;
                }
                // Example: for a premium user, sections [slider, custom_ads, posters] become
                // [slider, posters]. A non-premium user keeps all three.
                if ("custom_ads".equals(section.getType()) && isUserPremium) {
                    continue;
                }
                filteredSections.add(section);
            }
        }

        this.sections = filteredSections;
        // Without this step a history set before the sections arrived, or any reload of sections,
        // would lose the continue-watching row. It uses the same placement rule as
        // setWatchHistory: right after the first slider or featured row, otherwise at the top.
        if (this.watchHistory != null && !this.watchHistory.isEmpty()) {
            // Re-insert watch history if needed
            int existingIndex = -1;
            for (int i = 0; i < this.sections.size(); i++) {
                if ("continue_watching".equals(this.sections.get(i).getType())) {
                    existingIndex = i;
                    break;
                }
            }

            if (existingIndex == -1) {
                HomeSection continueWatchingSection = new HomeSection();
                continueWatchingSection.setType("continue_watching");
                continueWatchingSection.setTitle(activity.getString(R.string.continue_watching));
                
                int insertAt = 0;
                for (int i = 0; i < this.sections.size(); i++) {
                    if ("slider".equals(this.sections.get(i).getType()) || "featured".equals(this.sections.get(i).getType())) {
                        insertAt = i + 1;
                        break;
                    }
                }
                if (insertAt > this.sections.size()) {
                    insertAt = this.sections.size();
                }
                this.sections.add(insertAt, continueWatchingSection);
            }
        }
        // A full reset is used because after filtering and insertion the new list may differ from
        // the old one at any position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null type falls back to the standard layout. StandardViewHolder treats a null type as
        // posters, so such a section still gets a poster list.
        HomeSection section = sections.get(position);
        String type = section.getType();
        if (type == null) return TYPE_STANDARD;
        switch (type) {
            case "slider":
            case "featured":
                return TYPE_FEATURED;
            case "continue_watching":
                return TYPE_CONTINUE_WATCHING;
            case "custom_section":
            case "new_section_koura":
                return TYPE_CUSTOM_BANNER;
            case "custom_ads":
                return TYPE_CUSTOM_ADS;
            case "custom_partie":
                return TYPE_CUSTOM_PARTIE;
            // Ids 3 to 8 all inflate the standard layout in onCreateViewHolder. Keeping separate
            // ids keeps recycled holders in separate pools per kind, so a reused
            // StandardViewHolder usually meets the same kind of section and can keep its nested
            // adapter.
            case "episodes":
                return 3;
            case "actors":
                return 4;
            case "networks":
                return 5;
            case "channels":
                return 6;
            case "collections":
                return 7;
            case "posters":
                return 8;
            // Matched exactly as spelled. A section sent under any other spelling falls to the
            // standard layout.
            case "custom_telegream":
                return TYPE_CUSTOM_TELEGRAM;
            default:
                return TYPE_STANDARD;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any id not tested here, including 1 and 3 to 8, falls to the final branch and gets the
        // standard holder.
        if (viewType == TYPE_FEATURED) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_section_featured, parent, false);
            return new FeaturedViewHolder(view);
        } else if (viewType == TYPE_CONTINUE_WATCHING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_section_continue_watching, parent, false);
            return new ContinueWatchingViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_BANNER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_section_custom, parent, false);
            return new CustomBannerViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_ADS) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_section_custom_ads, parent, false);
            return new CustomAdsViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_PARTIE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_section_matches, parent, false);
            return new MatchesSectionViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_TELEGRAM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_section_telegram, parent, false);
            return new TelegramViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_section_standard, parent, false);
            return new StandardViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // ContinueWatchingViewHolder is the one holder that takes no section; it reads the
        // adapter-wide watchHistory instead.
        HomeSection section = sections.get(position);
        if (holder instanceof FeaturedViewHolder) {
            ((FeaturedViewHolder) holder).bind(section);
        } else if (holder instanceof ContinueWatchingViewHolder) {
            ((ContinueWatchingViewHolder) holder).bind();
        } else if (holder instanceof StandardViewHolder) {
            ((StandardViewHolder) holder).bind(section);
        } else if (holder instanceof CustomBannerViewHolder) {
            ((CustomBannerViewHolder) holder).bind(section);
        } else if (holder instanceof CustomAdsViewHolder) {
            ((CustomAdsViewHolder) holder).bind(section);
        } else if (holder instanceof MatchesSectionViewHolder) {
            ((MatchesSectionViewHolder) holder).bind(section);
        } else if (holder instanceof TelegramViewHolder) {
            ((TelegramViewHolder) holder).bind(section);
        }
    }

    @Override
    public int getItemCount() {
        return sections != null ? sections.size() : 0;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Auto-scroll runs only while the slider row is on screen. Attaching starts the timer and
        // detaching cancels the pending step, so the timer doesn't keep firing for a row scrolled
        // out of view.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof FeaturedViewHolder) {
            ((FeaturedViewHolder) holder).startAutoScroll();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof FeaturedViewHolder) {
            ((FeaturedViewHolder) holder).stopAutoScroll();
        }
    }

    /**
     * Slider row: a horizontally paged carousel with a dot indicator and a timer that moves
     * forward one page at a time and wraps at the end.
     */
    class FeaturedViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvFeatured;
        CircleIndicator2 indicator;
        
        /**
         * The page the timer believes is shown. It is corrected from the layout manager whenever
         * scrolling comes to rest, so user swipes don't throw the timer off.
         */
        private int currentPage = 0;
        /**
         * Seconds between steps. It is read again from preferences at each startAutoScroll, so a
         * changed setting applies on the next start.
         */
        private int slidertimer = 3;
        /**
         * Guard flag checked by the runnable. The loop only continues while it is true.
         */
        private boolean isAutoScrolling = false;
        /**
         * Bound to the main looper, so every step runs on the UI thread where the RecyclerView may
         * be touched.
         */
        private Handler handler;
        /**
         * Last section object bound. It is compared by reference, so only the very same object
         * counts as unchanged.
         */
        private HomeSection currentSection;

        private final Runnable autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Returning without rescheduling ends the loop once it is stopped, no adapter is
                // set, or the activity is destroyed.
                if (rvFeatured.getAdapter() == null || !isAutoScrolling || activity.isDestroyed()) {
                    return;
                }
                
                // Example with 3 slides: currentPage goes 0, 1, 2, and from 2 (itemCount - 1) the
                // next step jumps back to 0. With no slides the move is skipped but the loop still
                // reschedules.
                int itemCount = rvFeatured.getAdapter().getItemCount();
                if (itemCount > 0) {
                    if (currentPage == itemCount - 1) {
                        rvFeatured.smoothScrollToPosition(0);
                        currentPage = 0;
                    } else {
                        rvFeatured.smoothScrollToPosition(currentPage + 1);
                        currentPage++;
                    }
                }
                
                // Reschedule
                handler.postDelayed(this, slidertimer * 1000L);
            }
        };

        /**
         * Layout manager, handler and scroll listener are set up once per holder, so rebinding a
         * new section never adds a second listener.
         */
        FeaturedViewHolder(View itemView) {
            super(itemView);
            rvFeatured = itemView.findViewById(R.id.rv_featured);
            indicator = itemView.findViewById(R.id.indicator);
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    activity, RecyclerView.HORIZONTAL, false);
            rvFeatured.setLayoutManager(layoutManager);
            
            handler = new Handler(Looper.getMainLooper());
            
            // Each timer step passes through SETTLING, which cancels the pending step, and then
            // IDLE, which syncs currentPage and starts the timer again. The delay is therefore
            // counted from when a slide comes to rest, and a user drag pauses the timer until the
            // swipe settles.
            rvFeatured.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Stop auto scroll when user is swiping or dragging
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || 
                        newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        stopAutoScroll();
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Update currentPage based on the completely visible item
                        LinearLayoutManager lm = (LinearLayoutManager) rvFeatured.getLayoutManager();
                        if (lm != null) {
                            // Returns NO_POSITION when no slide is fully visible, for example in
                            // the middle of a transition. The old page is kept in that case.
                            int pos = lm.findFirstCompletelyVisibleItemPosition();
                            if (pos != RecyclerView.NO_POSITION) {
                                currentPage = pos;
                            }
                        }
                        // Resume auto scroll when idle
                        startAutoScroll();
                    }
                }
            });
        }

        /**
         * Cancels any pending step first, so repeated calls from bind, attach and idle never leave
         * two loops running. A stored slidertimer of 0 or less leaves auto-scroll off.
         */
        void startAutoScroll() {
            stopAutoScroll();
            if (preferences != null) {
                slidertimer = preferences.getInt("slidertimer", 3);
            }
            if (slidertimer > 0) {
                isAutoScrolling = true;
                // Seconds are converted to milliseconds: the default 3 gives a 3000 ms delay.
                handler.postDelayed(autoScrollRunnable, slidertimer * 1000L);
            }
        }

        void stopAutoScroll() {
            // Clearing the flag also makes a run() that was already dequeued return without
            // rescheduling.
            isAutoScrolling = false;
            handler.removeCallbacks(autoScrollRunnable);
        }

        void bind(HomeSection section) {
            // Rebinding the same section object only restarts the timer. A different object
            // rebuilds the slide adapter, the snap helper and the indicator.
            if (currentSection == section) {
                startAutoScroll();
                return;
            }
            currentSection = section;

            if (section.getData() != null) {
                // The parsed list is cached on the section, so later binds of the same section
                // skip Gson.
                List<Featured> list = (List<Featured>) section.getParsedData();
                if (list == null) {
                    list = gson.fromJson(section.getData(),
                            new TypeToken<List<Featured>>(){}.getType());
                    section.setParsedData(list);
                }
                FeaturedAdapter adapter = new FeaturedAdapter();
                adapter.addFeatured(list, activity, preferences, mediaRepository, authManager, settingsManager, tokenManager, animeRepository, authRepository);
                rvFeatured.setAdapter(adapter);

                // Bind indicator for featured section
                PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                // Removing the old fling listener is required. SnapHelper.attachToRecyclerView
                // throws IllegalStateException when the RecyclerView already has one, and a
                // previous bind's helper would have left it set.
                rvFeatured.setOnFlingListener(null);
                pagerSnapHelper.attachToRecyclerView(rvFeatured);
                indicator.attachToRecyclerView(rvFeatured, pagerSnapHelper);
                
                final RecyclerView.Adapter<?> regAdapter = rvFeatured.getAdapter();
                if (regAdapter != null) {
                    // Lets the dots follow later changes to the slide adapter's item count.
                    regAdapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());
                }

                startAutoScroll();
            }
        }
    }

    /**
     * Watch-history row. It has no same-section check, so every bind pushes the current
     * watchHistory into its nested adapter again.
     */
    class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvContinueWatching;
        ImageView btnClearHistory;
        private WatchHistorydapter historyAdapter;

        ContinueWatchingViewHolder(View itemView) {
            super(itemView);
            rvContinueWatching = itemView.findViewById(R.id.rv_continue_watching);
            btnClearHistory = itemView.findViewById(R.id.btn_clear_history);
            rvContinueWatching.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            // Decoration is added once, here in the constructor. Adding it in bind would stack
            // extra spacing on each rebind.
            rvContinueWatching.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(activity, 0), true));
            rvContinueWatching.setHasFixedSize(true);
            rvContinueWatching.setNestedScrollingEnabled(false);
            
            // Created once per holder and kept for its lifetime, so bind only refills it.
            historyAdapter = new WatchHistorydapter(
                    mediaRepository,
                    authManager,
                    settingsManager,
                    tokenManager,
                    activity,
                    animeRepository);
            rvContinueWatching.setAdapter(historyAdapter);
        }

        void bind() {
            if (watchHistory != null && !watchHistory.isEmpty()) {
                // With empty history nothing is pushed. setWatchHistory removes the row in that
                // case anyway.
                historyAdapter.addToContent(watchHistory);
            }
            
            if (btnClearHistory != null) {
                // Set again on every bind. The listener field is read at click time, so one set
                // after binding still applies.
                btnClearHistory.setOnClickListener(v -> {
                    if (onClearHistoryListener != null) {
                        onClearHistoryListener.run();
                    }
                });
            }
        }
    }

    /**
     * Title, optional See All link and a horizontal list whose adapter class depends on the
     * section type.
     */
    class StandardViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvViewAll;
        RecyclerView rvItems;
        private HomeSection currentSection;

        StandardViewHolder(View itemView) {
            super(itemView);
            tvTitle  = itemView.findViewById(R.id.section_title);
            tvViewAll = itemView.findViewById(R.id.section_view_all);
            rvItems  = itemView.findViewById(R.id.section_recycler_view);
            rvItems.setLayoutManager(new LinearLayoutManager(
                    activity, RecyclerView.HORIZONTAL, false));
            // Spacing decoration is added once per holder, for the same reason as in the
            // continue-watching row.
            rvItems.addItemDecoration(new SpacingItemDecoration(1, Tools.dpToPx(activity, 0), true));
            rvItems.setHasFixedSize(true);
        }

        void bind(HomeSection section) {
            // Rebinding the same section object returns at once, keeping scroll position and
            // adapter. New content shows only when it arrives as new HomeSection objects, as
            // setSections supplies.
            if (currentSection == section) {
                return;
            }
            currentSection = section;
            tvTitle.setText(section.getTitle());
            // Captured once so the See All click and the branches below use the same value; a null
            // type is treated as posters.
            String type = section.getType() != null ? section.getType() : "posters";

            if (tvViewAll != null) {
                // See All is shown only when the filter is non-empty. Example: type actors with a
                // filter calls the special listener with "actors", while type posters starts
                // SeeAllActivity with the filter, the title and the type.
                if (section.getFilter() != null && !section.getFilter().isEmpty()) {
                    tvViewAll.setVisibility(View.VISIBLE);
                    tvViewAll.setOnClickListener(v -> {
                        if (type.equals("channels") || type.equals("actors")
                                || type.equals("collections")) {
                            if (specialClickListener != null) {
                                specialClickListener.onSeeAllSpecialClicked(type);
                            }
                        } else {
                            // Extras are sent under these exact keys, including the upper-case
                            // EXTRA_TYPE.
                            Intent intent = new Intent(activity, SeeAllActivity.class);
                            intent.putExtra("extra_filter", section.getFilter());
                            intent.putExtra("extra_title",  section.getTitle());
                            intent.putExtra("EXTRA_TYPE",   type);
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    tvViewAll.setVisibility(View.GONE);
                }
            }

            // Without data only the title and the link are updated; no list adapter is touched.
            if (section.getData() == null) return;

            if (type.equals("episodes")) {
                List<LatestEpisodes> items = (List<LatestEpisodes>) section.getParsedData();
                if (items == null) {
                    items = gson.fromJson(section.getData(),
                            new TypeToken<List<LatestEpisodes>>(){}.getType());
                    section.setParsedData(items);
                }
                if (items != null && !items.isEmpty()) {
                    // The first item decides for the whole list: a non-null anime episode id there
                    // selects the anime adapter, otherwise the series adapter. A mixed list
                    // follows item 0.
                    if (items.get(0).getAnimeEpisodeId() != null) {
                        AnimesWithNewEpisodesAdapter a;
                        // An adapter of the right class is reused and refilled, not replaced, so
                        // the list keeps its RecyclerView state.
                        if (rvItems.getAdapter() instanceof AnimesWithNewEpisodesAdapter) {
                            a = (AnimesWithNewEpisodesAdapter) rvItems.getAdapter();
                        } else {
                            a = new AnimesWithNewEpisodesAdapter();
                            rvItems.setAdapter(a);
                        }
                        a.addStreaming(activity, items, settingsManager,
                                mediaRepository, authManager, tokenManager, animeRepository);
                    } else {
                        SeriesWithNewEpisodesAdapter a;
                        if (rvItems.getAdapter() instanceof SeriesWithNewEpisodesAdapter) {
                            a = (SeriesWithNewEpisodesAdapter) rvItems.getAdapter();
                        } else {
                            a = new SeriesWithNewEpisodesAdapter();
                            rvItems.setAdapter(a);
                        }
                        a.addStreaming(activity, items, settingsManager,
                                mediaRepository, authManager, tokenManager);
                    }
                }
            } else if (type.equals("actors")) {
                List<Cast> items = (List<Cast>) section.getParsedData();
                if (items == null) {
                    items = gson.fromJson(section.getData(),
                            new TypeToken<List<Cast>>(){}.getType());
                    section.setParsedData(items);
                }
                // Same reuse rule as above: a new adapter is created only when the current one is
                // of another class or absent.
                PopularCastersAdapter a;
                if (rvItems.getAdapter() instanceof PopularCastersAdapter) {
                    a = (PopularCastersAdapter) rvItems.getAdapter();
                } else {
                    a = new PopularCastersAdapter();
                    rvItems.setAdapter(a);
                }
                a.addMain(items, activity);
            } else if (type.equals("networks")) {
                List<Network> items = (List<Network>) section.getParsedData();
                if (items == null) {
                    items = gson.fromJson(section.getData(),
                            new TypeToken<List<Network>>(){}.getType());
                    section.setParsedData(items);
                }
                NetworksAdapter a;
                if (rvItems.getAdapter() instanceof NetworksAdapter) {
                    a = (NetworksAdapter) rvItems.getAdapter();
                } else {
                    a = new NetworksAdapter(mediaRepository);
                    rvItems.setAdapter(a);
                }
                a.addMain(items, activity);
            } else if (type.equals("channels")) {
                List<Media> items = (List<Media>) section.getParsedData();
                if (items == null) {
                    items = gson.fromJson(section.getData(),
                            new TypeToken<List<Media>>(){}.getType());
                    section.setParsedData(items);
                }
                LatestStreamingAdapter a;
                if (rvItems.getAdapter() instanceof LatestStreamingAdapter) {
                    a = (LatestStreamingAdapter) rvItems.getAdapter();
                } else {
                    a = new LatestStreamingAdapter();
                    rvItems.setAdapter(a);
                }
                a.addStreaming(activity, items);
            } else if (type.equals("collections")) {
                List<MediaCollection> items = (List<MediaCollection>) section.getParsedData();
                if (items == null) {
                    items = gson.fromJson(section.getData(),
                            new TypeToken<List<MediaCollection>>(){}.getType());
                    section.setParsedData(items);
                }
                // The animation preference reaches ByGenreAdapter only when a new
                // CollectionsAdapter is built. A reused adapter keeps the value it was made with.
                int type2 = 0;
                if (preferences != null) type2 = preferences.getInt("animation", 0);
                CollectionsAdapter a;
                if (rvItems.getAdapter() instanceof CollectionsAdapter) {
                    a = (CollectionsAdapter) rvItems.getAdapter();
                } else {
                    a = new CollectionsAdapter(mediaRepository,
                            new ByGenreAdapter(activity, type2));
                    rvItems.setAdapter(a);
                }
                a.addMain(items, activity);
            } else if (type.equals("posters")) {
                // Posters is also where null-typed sections end up, because of the fallback above.
                List<Media> items = (List<Media>) section.getParsedData();
                if (items == null) {
                    items = gson.fromJson(section.getData(),
                            new TypeToken<List<Media>>(){}.getType());
                    section.setParsedData(items);
                }
                MainAdapter a;
                if (rvItems.getAdapter() instanceof MainAdapter) {
                    a = (MainAdapter) rvItems.getAdapter();
                } else {
                    a = new MainAdapter();
                    rvItems.setAdapter(a);
                }
                a.addMain(items, activity);
            }
        }
    }

    /**
     * Promo banner with a background, up to two character images and a text block. Tapping opens
     * the matches screen or a network dialog, depending on type and data.
     */
    class CustomBannerViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSubtitle;
        TextView tvBtn;
        ImageView ivBg;
        ImageView ivChar;
        ImageView ivChar2;
        LinearLayout layoutText;
        private HomeSection currentSection;

        CustomBannerViewHolder(View itemView) {
            super(itemView);
            tvTitle    = itemView.findViewById(R.id.promo_title);
            tvSubtitle = itemView.findViewById(R.id.promo_subtitle);
            tvBtn      = itemView.findViewById(R.id.promo_btn);
            ivBg       = itemView.findViewById(R.id.promo_bg_image);
            ivChar       = itemView.findViewById(R.id.promo_char_image);
            ivChar2      = itemView.findViewById(R.id.promo_char_image2);
            layoutText = itemView.findViewById(R.id.promo_text_container);
        }

        void bind(HomeSection section) {
            if (currentSection == section) {
                return;
            }
            currentSection = section;
            // Clears any listener left from an earlier binding, since only some branches below set
            // one. A banner with neither the koura type nor a network id is left with no tap
            // action.
            itemView.setOnClickListener(null);
            tvTitle.setText(section.getTitle());

            // A missing or empty button text falls back to a fixed label.
            if (section.getBouttonText() != null && !section.getBouttonText().isEmpty()) {
                tvBtn.setText(section.getBouttonText());
            } else {
                tvBtn.setText("شاهد الآن");
            }

            if (section.getData() != null) {
                CustomSectionData csd = (CustomSectionData) section.getParsedData();
                if (csd == null) {
                    // The data field is parsed here as one object, not a list, and cached on the
                    // section like the lists above.
                    csd = gson.fromJson(section.getData(), CustomSectionData.class);
                    section.setParsedData(csd);
                }
                if (csd != null) {
                    if (csd.getDescription() != null) {
                        tvSubtitle.setText(csd.getDescription());
                    }
                    if (csd.getBgImage() != null && !csd.getBgImage().isEmpty()) {
                        // Glide receives the application context, so these loads are not tied to
                        // the activity's lifecycle.
                        Glide.with(itemView.getContext().getApplicationContext())
                                .load(csd.getBgImage())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivBg);
                    }
                    String char1 = csd.getCharImage1();
                    if (char1 != null && !char1.isEmpty()) {
                        Glide.with(itemView.getContext().getApplicationContext())
                                .load(char1)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivChar);
                        // Visibility is set on each bind, so a recycled view doesn't keep a
                        // character image from a previous banner.
                        ivChar.setVisibility(View.VISIBLE);
                    } else {
                        ivChar.setVisibility(View.GONE);
                    }

                    // With a second character the text block is pushed further from the left: 190
                    // dp left and 14 dp right margins, against 140 dp and 16 dp with one. Gravity
                    // is set to right and vertical centre either way.
                    String char2 = csd.getCharImage2();
                    if (char2 != null && !char2.isEmpty()) {
                        if (ivChar2 != null) {
                            Glide.with(itemView.getContext().getApplicationContext())
                                    .load(char2)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(ivChar2);
                            ivChar2.setVisibility(View.VISIBLE);
                        }
                        // Shift text to right to make room for second character
                        if (layoutText != null && layoutText.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                            ConstraintLayout.LayoutParams textParams = (ConstraintLayout.LayoutParams) layoutText.getLayoutParams();
                            textParams.leftMargin = Tools.dpToPx(itemView.getContext(), 190);
                            textParams.rightMargin = Tools.dpToPx(itemView.getContext(), 14);
                            layoutText.setLayoutParams(textParams);
                            layoutText.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);
                        }
                    } else {
                        if (ivChar2 != null) {
                            ivChar2.setVisibility(View.GONE);
                        }
                        // Narrower left margin when there is no second character
                        if (layoutText != null && layoutText.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                            ConstraintLayout.LayoutParams textParams = (ConstraintLayout.LayoutParams) layoutText.getLayoutParams();
                            textParams.leftMargin = Tools.dpToPx(itemView.getContext(), 140);
                            textParams.rightMargin = Tools.dpToPx(itemView.getContext(), 16);
                            layoutText.setLayoutParams(textParams);
                            layoutText.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);
                        }
                    }

                    // The koura type takes precedence over a network id. The network branch needs
                    // a non-null id, otherwise the banner gets no tap action.
                    if ("new_section_koura".equals(section.getType())) {
                        itemView.setOnClickListener(v -> {
                            Intent intent = new Intent(activity, KouraMatchesActivity.class);
                            activity.startActivity(intent);
                        });
                    } else if (csd.getNetworkId() != null) {
                        // Values are copied into locals before the listener, so the lambda holds
                        // plain copies. getNetworkId is unboxed here, and the check above makes
                        // sure it is not null.
                        int netId = csd.getNetworkId();
                        String netType = csd.getNetworkType();
                        itemView.setOnClickListener(v -> {
                            showNetworkDialog(netId, netType, section.getTitle());
                        });
                    }
                }
            } else if ("new_section_koura".equals(section.getType())) {
                // Without data a koura banner still opens the matches screen; other types get no
                // tap action.
                itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, KouraMatchesActivity.class);
                    activity.startActivity(intent);
                });
            }
        }

        /**
         * Opens a full-screen dialog aligned to the bottom, holding a three-column paged grid of
         * the network's media, loaded through the repository's paging source.
         */
        private void showNetworkDialog(int networkId, String networkType, String networkName) {
            ByGenreAdapter mAdapterGenreMovies = new ByGenreAdapter(activity, 0);
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_movies_by_genres);
            dialog.setCancelable(true);
            // A transparent window background lets the dialog layout's own background show
            // through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.gravity = android.view.Gravity.BOTTOM;
            lp.width   = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height  = android.view.WindowManager.LayoutParams.MATCH_PARENT;

            RecyclerView recyclerView = dialog.findViewById(R.id.rv_movies_genres);
            TextView titleView = dialog.findViewById(R.id.movietitle);
            ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
            titleView.setText(networkName);

            // Pages of 12 items with no placeholders. The next page is requested once binding
            // comes within 2 items of the end of what has loaded.
            PagedList.Config config = (new PagedList.Config.Builder())
                    .setEnablePlaceholders(false)
                    .setPageSize(12)
                    .setPrefetchDistance(2)
                    .setInitialLoadSizeHint(12)
                    .build();

            // Example: id 7 with type " tv " gives "7-vide-vide-vide-tv", with the spaces trimmed.
            // A null or blank type gives just "7".
            String source;
            if (networkType != null && !networkType.trim().isEmpty()) {
                String type = networkType.trim();
                source = networkId + "-vide-vide-vide-" + type;
            } else {
                source = String.valueOf(networkId);
            }

            NetworksListDataSourceFactory networksListDataSourceFactory =
                    mediaRepository.networksListDataSourceFactory(source);
            LiveData<PagedList<Media>> genres =
                    (new LivePagedListBuilder<>(networksListDataSourceFactory, config)).build();

            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(activity, 0), true));
            recyclerView.setAdapter(mAdapterGenreMovies);

            // The progress bar is hidden as soon as the first paged list arrives, even if that
            // list is empty.
            Observer<PagedList<Media>> genresObserver = pagedList -> {
                progressBar.setVisibility(View.GONE);
                mAdapterGenreMovies.submitList(pagedList);
            };
            // The activity must be a BaseActivity, which serves as the LifecycleOwner; any other
            // Activity makes this cast throw ClassCastException. Delivery stops when that activity
            // is destroyed.
            genres.observe((BaseActivity) activity, genresObserver);

            // Removing the observer on dismiss stops page updates from reaching a closed dialog,
            // instead of waiting for the activity to end.
            dialog.setOnDismissListener(d -> genres.removeObserver(genresObserver));
            dialog.show();
            // Width, height and gravity are applied only after the dialog has been shown.
            dialog.getWindow().setAttributes(lp);
            dialog.findViewById(R.id.bt_close).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Ad row: an optional title and an image that opens a link. setSections never lets this row
     * reach premium users.
     */
    class CustomAdsViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivAdImage;
        private HomeSection currentSection;

        CustomAdsViewHolder(View itemView) {
            super(itemView);
            tvTitle    = itemView.findViewById(R.id.tv_title);
            ivAdImage  = itemView.findViewById(R.id.iv_ad_image);
        }

        void bind(HomeSection section) {
            if (currentSection == section) {
                return;
            }
            currentSection = section;
            // An empty or missing title hides the text view rather than showing a blank line.
            if (section.getTitle() != null && !section.getTitle().isEmpty()) {
                tvTitle.setText(section.getTitle());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            if (section.getData() != null) {
                CustomSectionData csd = (CustomSectionData) section.getParsedData();
                if (csd == null) {
                    csd = gson.fromJson(section.getData(), CustomSectionData.class);
                    section.setParsedData(csd);
                }
                if (csd != null) {
                    // A final copy is needed because csd is reassigned above, and lambdas capture
                    // only effectively final locals.
                    final CustomSectionData finalCsd = csd;
                    if (csd.getImage() != null && !csd.getImage().isEmpty()) {
                        Glide.with(itemView.getContext().getApplicationContext())
                                .load(csd.getImage())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivAdImage);
                        ivAdImage.setVisibility(View.VISIBLE);
                    } else {
                        ivAdImage.setVisibility(View.GONE);
                    }

                    // An empty link makes the tap do nothing. Any exception from parsing or
                    // starting the view intent is swallowed, so a malformed link or no app able to
                    // open it doesn't crash the screen.
                    ivAdImage.setOnClickListener(v -> {
                        if (finalCsd.getLink() != null && !finalCsd.getLink().isEmpty()) {
                            try {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalCsd.getLink()));
                                activity.startActivity(browserIntent);
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Live matches row, refreshed through updateLiveMatches.
     */
    class MatchesSectionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvMatches;
        private HomeSection currentSection;

        MatchesSectionViewHolder(View itemView) {
            super(itemView);
            rvMatches = itemView.findViewById(R.id.rv_matches);
            rvMatches.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            rvMatches.setHasFixedSize(true);
        }

        void bind(HomeSection section) {
            // The skip needs both the same object and a filled cache. updateLiveMatches clears the
            // cache, so new live data for the same section is parsed again here.
            if (currentSection == section && section.getParsedData() != null) {
                return;
            }
            currentSection = section;
            if (section.getData() != null) {
                CustomSectionData csd = (CustomSectionData) section.getParsedData();
                if (csd == null) {
                    csd = gson.fromJson(section.getData(), CustomSectionData.class);
                    section.setParsedData(csd);
                }
                if (csd != null && csd.getSections() != null && !csd.getSections().isEmpty()) {
                    // Matches from every group are flattened in order into one row. For example,
                    // groups of 2 and 3 matches give 5 cards, and groups with a null item list are
                    // skipped.
                    List<FootballMatch> allMatches = new ArrayList<>();
                    for (MatchSection ms : csd.getSections()) {
                        if (ms.getItems() != null) {
                            allMatches.addAll(ms.getItems());
                        }
                    }
                    if (!allMatches.isEmpty()) {
                        HomeMatchAdapter adapter;
                        // The existing HomeMatchAdapter is reused, so live updates refill the row
                        // instead of resetting it.
                        if (rvMatches.getAdapter() instanceof HomeMatchAdapter) {
                            adapter = (HomeMatchAdapter) rvMatches.getAdapter();
                        } else {
                            adapter = new HomeMatchAdapter();
                            rvMatches.setAdapter(adapter);
                        }
                        adapter.setMatches(allMatches, activity, settingsManager);
                    }
                }
            }
        }
    }

    /**
     * Channel promo card: title, description, button text, colour and icon come from the section,
     * and both the button and the banner open the section's link.
     */
    class TelegramViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDescription;
        TextView btnSubscribe;
        View telegramBanner;
        ImageView ivIcon;

        TelegramViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.telegram_title);
            tvDescription = itemView.findViewById(R.id.telegram_description);
            btnSubscribe = itemView.findViewById(R.id.btn_telegram_subscribe);
            telegramBanner = itemView.findViewById(R.id.telegram_banner);
            ivIcon = itemView.findViewById(R.id.telegram_icon);
        }

        /**
         * No same-section check here: every bind reapplies all fields and listeners.
         */
        void bind(HomeSection section) {
            // Set title
            if (section.getTitle() != null && !section.getTitle().isEmpty()) {
                tvTitle.setText(section.getTitle());
            }

            // Set description
            if (section.getDescription() != null && !section.getDescription().isEmpty()) {
                tvDescription.setText(section.getDescription());
            }

            // Set button text
            if (section.getBouttonText() != null && !section.getBouttonText().isEmpty()) {
                btnSubscribe.setText(section.getBouttonText());
            } else {
                // A missing or empty button text falls back to a fixed label.
                btnSubscribe.setText("إشترك");
            }

            // Set dynamic button color
            if (section.getBouttonCouleur() != null && !section.getBouttonCouleur().isEmpty()) {
                try {
                    // parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
                    // IllegalArgumentException otherwise. The catch leaves the current tint
                    // unchanged.
                    int color = android.graphics.Color.parseColor(section.getBouttonCouleur());
                    btnSubscribe.setBackgroundTintList(android.content.res.ColorStateList.valueOf(color));
                } catch (Exception ignored) {}
            } else {
                // Clear any custom tint
                btnSubscribe.setBackgroundTintList(null);
            }

            // Load icon image using Glide if provided
            if (section.getLinkIcone() != null && !section.getLinkIcone().isEmpty()) {
                // Unlike the banner holders, this load uses the view's own context rather than the
                // application context.
                Glide.with(itemView.getContext())
                        .load(section.getLinkIcone())
                        .into(ivIcon);
            } else {
                // The bundled icon is used when the section gives no icon link.
                ivIcon.setImageResource(R.drawable.ic_telegram);
            }

            // Click listeners
            View.OnClickListener telegramClickListener = v -> {
                // The link is read at tap time, not at bind time. A missing or empty link makes
                // the tap do nothing.
                String link = section.getLink();
                if (link != null && !link.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(android.net.Uri.parse(link));
                    activity.startActivity(intent);
                }
            };

            // One listener is shared, so the button and the whole banner behave the same.
            btnSubscribe.setOnClickListener(telegramClickListener);
            telegramBanner.setOnClickListener(telegramClickListener);
        }
    }
}

/*
 * Supplies ViewPager2 pages for the match screen from a list of TabItem entries, each pairing a
 * title with a page type. setHasVideos rebuilds that list and notifies the pager, getTabTitle
 * feeds the tab strip, and createFragment maps each type to a fragment. Item ids are page types
 * rather than positions, so FragmentStateAdapter keeps each fragment tied to its tab when the
 * videos tab shifts the others by one.
 */
package com.dravolia.ui.matchdetails;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dravolia.ui.matchdetails.tabs.MatchDetailsFragment;
import com.dravolia.ui.matchdetails.tabs.MatchEventsFragment;
import com.dravolia.ui.matchdetails.tabs.MatchLineupsFragment;
import com.dravolia.ui.matchdetails.tabs.MatchStatsFragment;
import com.dravolia.ui.matchdetails.tabs.MatchStreamFragment;
import com.dravolia.ui.matchdetails.tabs.MatchVideosFragment;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailsPagerAdapter extends FragmentStateAdapter {

    /**
     * These values double as stable item ids in getItemId and containsItem, so they must stay
     * distinct.
     */
    public static final int TYPE_VIDEOS = 0;
    public static final int TYPE_DETAILS = 1;
    public static final int TYPE_EVENTS = 2;
    public static final int TYPE_LINEUPS = 3;
    public static final int TYPE_STATS = 4;
    public static final int TYPE_STREAM = 5;

    public static class TabItem {
        public final String title;
        public final int type;

        public TabItem(String title, int type) {
            this.title = title;
            this.type = type;
        }
    }

    private final List<TabItem> tabs = new ArrayList<>();

    public MatchDetailsPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        initDefaultTabs(false);
    }

    /**
     * true gives six tabs with videos at 0 and details at 1. false gives five tabs with details at
     * 0. The order after videos is fixed.
     */
    public void setHasVideos(boolean hasVideos) {
        tabs.clear();
        if (hasVideos) {
            tabs.add(new TabItem("فيديوهات", TYPE_VIDEOS));
        }
        tabs.add(new TabItem("تفاصيل", TYPE_DETAILS));
        tabs.add(new TabItem("أحداث", TYPE_EVENTS));
        tabs.add(new TabItem("تشكيلة", TYPE_LINEUPS));
        tabs.add(new TabItem("إحصائيات", TYPE_STATS));
        tabs.add(new TabItem("بث مباشر", TYPE_STREAM));
        notifyDataSetChanged();
    }

    private void initDefaultTabs(boolean hasVideos) {
        setHasVideos(hasVideos);
    }

    /**
     * Out-of-range positions yield an empty title instead of throwing.
     */
    public String getTabTitle(int position) {
        if (position >= 0 && position < tabs.size()) {
            return tabs.get(position).title;
        }
        return "";
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position >= 0 && position < tabs.size()) {
            int type = tabs.get(position).type;
            switch (type) {
                case TYPE_VIDEOS: return new MatchVideosFragment();
                case TYPE_DETAILS: return new MatchDetailsFragment();
                case TYPE_EVENTS: return new MatchEventsFragment();
                case TYPE_LINEUPS: return new MatchLineupsFragment();
                case TYPE_STATS: return new MatchStatsFragment();
                case TYPE_STREAM: return new MatchStreamFragment();
            }
        }
        // Reached for an out-of-range position or an unlisted type, falling back to the details
        // page.
        return new MatchDetailsFragment();
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public long getItemId(int position) {
        if (position >= 0 && position < tabs.size()) {
            return tabs.get(position).type;
        }
        return position;
    }

    @Override
    public boolean containsItem(long itemId) {
        for (TabItem tab : tabs) {
            if (tab.type == itemId) {
                return true;
            }
        }
        return false;
    }
}

/*
 * A custom five-tab bottom navigation bar that inflates its own layout, keeps one selected item
 * id, and styles each tab as active or inactive. A click on a tab and a call to setSelectedItemId
 * both store the id, repaint every tab through updateActiveState, and then pass a MenuItem
 * carrying that id to the registered listener. A tap on the tab that is already selected does
 * nothing, while setSelectedItemId repaints and notifies even for the current id. Home starts
 * selected, and no listener is notified during construction.
 */
package com.dravolia.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.core.widget.ImageViewCompat;

import com.dravolia.R;

public class FloatingBottomBar extends FrameLayout {

    /**
     * The listener gets a MenuItem whose getItemId() is the tab's navigation id; this class
     * ignores the boolean it returns.
     */
    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private LinearLayout navHomeContainer;
    private LinearLayout navSearchContainer;
    private LinearLayout navBrowseContainer;
    private LinearLayout navLoveContainer;
    private LinearLayout navDownloadContainer;

    private ImageView navHomeIcon;
    private ImageView navSearchIcon;
    private ImageView navBrowseIcon;
    private ImageView navLoveIcon;
    private ImageView navDownloadIcon;

    private TextView navHomeText;
    private TextView navSearchText;
    private TextView navBrowseText;
    private TextView navLoveText;
    private TextView navDownloadText;

    private OnItemSelectedListener listener;
    /**
     * Starts as home to match the state that init paints; setSelectedItemId can later store any
     * id, even one that matches no tab.
     */
    private int selectedItemId = R.id.navigation_home;

    private final int COLOR_ACTIVE = Color.parseColor("#FF3838"); // Red
    private final int COLOR_INACTIVE = Color.parseColor("#9E9EA5"); // Subtle gray

    public FloatingBottomBar(Context context) {
        super(context);
        init(context);
    }

    public FloatingBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatingBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching the inflated layout to this view lets the findViewById lookups below find its
        // children, so inflation must come first.
        LayoutInflater.from(context).inflate(R.layout.layout_floating_bottom_bar, this, true);

        navHomeContainer = findViewById(R.id.nav_home_container);
        navSearchContainer = findViewById(R.id.nav_search_container);
        navBrowseContainer = findViewById(R.id.nav_browse_container);
        navLoveContainer = findViewById(R.id.nav_love_container);
        navDownloadContainer = findViewById(R.id.nav_download_container);

        navHomeIcon = findViewById(R.id.nav_home_icon);
        navSearchIcon = findViewById(R.id.nav_search_icon);
        navBrowseIcon = findViewById(R.id.nav_browse_icon);
        navLoveIcon = findViewById(R.id.nav_love_icon);
        navDownloadIcon = findViewById(R.id.nav_download_icon);

        navHomeText = findViewById(R.id.nav_home_text);
        navSearchText = findViewById(R.id.nav_search_text);
        navBrowseText = findViewById(R.id.nav_browse_text);
        navLoveText = findViewById(R.id.nav_love_text);
        navDownloadText = findViewById(R.id.nav_download_text);

        navHomeContainer.setOnClickListener(v -> onItemClicked(R.id.navigation_home, "Home"));
        navSearchContainer.setOnClickListener(v -> onItemClicked(R.id.navigation_search, "Search"));
        navBrowseContainer.setOnClickListener(v -> onItemClicked(R.id.navigation_browse, "Library"));
        navLoveContainer.setOnClickListener(v -> onItemClicked(R.id.navigation_love, "Favorites"));
        navDownloadContainer.setOnClickListener(v -> onItemClicked(R.id.navigation_download, "Downloads"));

        // No listener can be registered yet, so this only paints the starting state and notifies
        // no one.
        updateActiveState(R.id.navigation_home);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(int itemId, String title) {
        // Repeated taps on the current tab are dropped, so the listener is not called twice for
        // the same destination.
        if (selectedItemId == itemId) {
            return;
        }
        selectedItemId = itemId;
        updateActiveState(itemId);
        if (listener != null) {
            // A new MenuItem is built on each click, with the tab id as item id and the tab label
            // as title, so listeners written for menu-based navigation can read getItemId().
            MenuItem item = new ActionMenuItem(getContext(), 0, itemId, 0, 0, title);
            listener.onNavigationItemSelected(item);
        }
    }

    /**
     * Unlike onItemClicked, there is no equality check, so passing the current id still repaints
     * and notifies the listener, with an empty title on the item.
     */
    public void setSelectedItemId(int itemId) {
        selectedItemId = itemId;
        updateActiveState(itemId);
        
        // Trigger listener programmatically as well
        if (listener != null) {
            MenuItem item = new ActionMenuItem(getContext(), 0, itemId, 0, 0, "");
            listener.onNavigationItemSelected(item);
        }
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    /**
     * At most one tab is shown as active, and an id that matches no tab leaves all five inactive;
     * for example, navigation_love gives only the love container the selected background and red
     * tint.
     */
    private void updateActiveState(int activeId) {
        setItemState(navHomeContainer, navHomeIcon, navHomeText, activeId == R.id.navigation_home);
        setItemState(navSearchContainer, navSearchIcon, navSearchText, activeId == R.id.navigation_search);
        setItemState(navBrowseContainer, navBrowseIcon, navBrowseText, activeId == R.id.navigation_browse);
        setItemState(navLoveContainer, navLoveIcon, navLoveText, activeId == R.id.navigation_love);
        setItemState(navDownloadContainer, navDownloadIcon, navDownloadText, activeId == R.id.navigation_download);
    }

    private void setItemState(LinearLayout container, ImageView icon, TextView text, boolean isSelected) {
        // A tab whose icon or label view was not found is skipped and left unstyled instead of
        // throwing.
        if (container == null || icon == null || text == null) return;

        if (isSelected) {
            container.setBackgroundResource(R.drawable.bg_nav_item_selected);
            ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(COLOR_ACTIVE));
            text.setTextColor(COLOR_ACTIVE);
        } else {
            // The background, icon tint and label colour are changed together so each tab's parts
            // always show the same state.
            container.setBackgroundResource(android.R.color.transparent);
            ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(COLOR_INACTIVE));
            text.setTextColor(COLOR_INACTIVE);
        }
    }
}

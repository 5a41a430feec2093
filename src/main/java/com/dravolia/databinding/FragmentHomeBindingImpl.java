/*
 * Connects a large layout, rooted in a DrawerLayout, to typed view fields. Two static tables give
 * every needed view a slot in a 114-entry array. The public constructor has mapBindings fill that
 * array from the inflated tree, and the private constructor casts each slot into the fields that
 * FragmentHomeBinding declares. The one observed child is the included toolbar binding, held as
 * local field 0. Invalidation, lifecycle owner, change events and pending-work checks are all
 * passed on to it. mDirtyFlags is the shared state: bit 0x1 marks a toolbar change and bit 0x2 a
 * full invalidation, and executeBindings consumes both before running the toolbar's own pass.
 */
package com.dravolia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FragmentHomeBinding owns the public view fields; this subclass supplies only the slot mapping
 * and the change tracking around the included toolbar.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    /**
     * Describes included layouts across the 114 binding slots; only slot 1 has an include.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 114 is the slot count for indices 0 to 113. It must match the length passed to
        // mapBindings in the public constructor and the highest index cast in the private one.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(114);
        // Slot 1, the AppBarLayout, contains one include tagged main_toolbar, and its binding goes
        // into slot 2 using R.layout.main_toolbar. The three arrays are parallel by position, so
        // another include needs an entry at the same position in each.
        sIncludes.setIncludes(1, 
            new String[] {"main_toolbar"},
            new int[] {2},
            new int[] {com.dravolia.R.layout.main_toolbar});
        // Assigns slots 3 to 113 by view id, for example swipe_container to 5 and
        // btn_smart_tv_logout to 113. Slot 0 is the root and slots 1 and 2 come from the include
        // table, so each index from 0 to 113 has exactly one source.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dravolia.R.id.constraintLayout, 3);
        sViewsWithIds.put(com.dravolia.R.id.main_content, 4);
        sViewsWithIds.put(com.dravolia.R.id.swipe_container, 5);
        sViewsWithIds.put(com.dravolia.R.id.rv_home_sections, 6);
        sViewsWithIds.put(com.dravolia.R.id.scrollView, 7);
        sViewsWithIds.put(com.dravolia.R.id.rv_featured, 8);
        sViewsWithIds.put(com.dravolia.R.id.indicator, 9);
        sViewsWithIds.put(com.dravolia.R.id.customBanner, 10);
        sViewsWithIds.put(com.dravolia.R.id.linear_watch, 11);
        sViewsWithIds.put(com.dravolia.R.id.linear_watch_image, 12);
        sViewsWithIds.put(com.dravolia.R.id.clearHistory, 13);
        sViewsWithIds.put(com.dravolia.R.id.rv_countinue_watching, 14);
        sViewsWithIds.put(com.dravolia.R.id.linear_networks, 15);
        sViewsWithIds.put(com.dravolia.R.id.linear_networks_image, 16);
        sViewsWithIds.put(com.dravolia.R.id.genres, 17);
        sViewsWithIds.put(com.dravolia.R.id.rv_networks, 18);
        sViewsWithIds.put(com.dravolia.R.id.linear_latest_channels, 19);
        sViewsWithIds.put(com.dravolia.R.id.linear_latest_channels_image, 20);
        sViewsWithIds.put(com.dravolia.R.id.sreaming_all, 21);
        sViewsWithIds.put(com.dravolia.R.id.rv_latest_streaming, 22);
        sViewsWithIds.put(com.dravolia.R.id.linear_ramadhan, 23);
        sViewsWithIds.put(com.dravolia.R.id.romadhankarem, 24);
        sViewsWithIds.put(com.dravolia.R.id.this_week_all, 25);
        sViewsWithIds.put(com.dravolia.R.id.rv_newthisweek, 26);
        sViewsWithIds.put(com.dravolia.R.id.linear_pinned, 27);
        sViewsWithIds.put(com.dravolia.R.id.linear_pinned_image, 28);
        sViewsWithIds.put(com.dravolia.R.id.pinned, 29);
        sViewsWithIds.put(com.dravolia.R.id.rv_pinned, 30);
        sViewsWithIds.put(com.dravolia.R.id.linear_collections, 31);
        sViewsWithIds.put(com.dravolia.R.id.collections_all, 32);
        sViewsWithIds.put(com.dravolia.R.id.rv_collections, 33);
        sViewsWithIds.put(com.dravolia.R.id.linear_popular_casters, 34);
        sViewsWithIds.put(com.dravolia.R.id.linear_popular_casters_image, 35);
        sViewsWithIds.put(com.dravolia.R.id.popular_casters, 36);
        sViewsWithIds.put(com.dravolia.R.id.casters_all, 37);
        sViewsWithIds.put(com.dravolia.R.id.rv_popular_casters, 38);
        sViewsWithIds.put(com.dravolia.R.id.linear_upcoming, 39);
        sViewsWithIds.put(com.dravolia.R.id.upcoming_pinned_image, 40);
        sViewsWithIds.put(com.dravolia.R.id.rv_upcoming, 41);
        sViewsWithIds.put(com.dravolia.R.id.linear_latest_movies_amp_series, 42);
        sViewsWithIds.put(com.dravolia.R.id.latest_movies_amp_series, 43);
        sViewsWithIds.put(com.dravolia.R.id.top20_all, 44);
        sViewsWithIds.put(com.dravolia.R.id.rv_tv_movies, 45);
        sViewsWithIds.put(com.dravolia.R.id.linear_trending_now, 46);
        sViewsWithIds.put(com.dravolia.R.id.trending_now, 47);
        sViewsWithIds.put(com.dravolia.R.id.trending_all, 48);
        sViewsWithIds.put(com.dravolia.R.id.rv_trending, 49);
        sViewsWithIds.put(com.dravolia.R.id.linear_episodes_channels, 50);
        sViewsWithIds.put(com.dravolia.R.id.linear_latest_episodes_image, 51);
        sViewsWithIds.put(com.dravolia.R.id.latest_episodes, 52);
        sViewsWithIds.put(com.dravolia.R.id.rv_episodes_latest, 53);
        sViewsWithIds.put(com.dravolia.R.id.linear_episodes_animes, 54);
        sViewsWithIds.put(com.dravolia.R.id.linear_latest_episodes_image__animes, 55);
        sViewsWithIds.put(com.dravolia.R.id.latest_episodes_animes, 56);
        sViewsWithIds.put(com.dravolia.R.id.rv_episodes_latest_animes, 57);
        sViewsWithIds.put(com.dravolia.R.id.linear_new_releases, 58);
        sViewsWithIds.put(com.dravolia.R.id.new_releases, 59);
        sViewsWithIds.put(com.dravolia.R.id.new_releases_all, 60);
        sViewsWithIds.put(com.dravolia.R.id.rv_latest, 61);
        sViewsWithIds.put(com.dravolia.R.id.promo_arabic_banner, 62);
        sViewsWithIds.put(com.dravolia.R.id.promo_arabic_bg_card, 63);
        sViewsWithIds.put(com.dravolia.R.id.promo_arabic_char, 64);
        sViewsWithIds.put(com.dravolia.R.id.linear_latest_series, 65);
        sViewsWithIds.put(com.dravolia.R.id.latest_series, 66);
        sViewsWithIds.put(com.dravolia.R.id.latest_series_all, 67);
        sViewsWithIds.put(com.dravolia.R.id.rv_series_recents, 68);
        sViewsWithIds.put(com.dravolia.R.id.promo_anime_banner, 69);
        sViewsWithIds.put(com.dravolia.R.id.promo_anime_bg_card, 70);
        sViewsWithIds.put(com.dravolia.R.id.promo_anime_char, 71);
        sViewsWithIds.put(com.dravolia.R.id.rv_animes_linear, 72);
        sViewsWithIds.put(com.dravolia.R.id.latest_animes, 73);
        sViewsWithIds.put(com.dravolia.R.id.animes_all, 74);
        sViewsWithIds.put(com.dravolia.R.id.rv_animes, 75);
        sViewsWithIds.put(com.dravolia.R.id.linear_recommended_for_you, 76);
        sViewsWithIds.put(com.dravolia.R.id.recommended_movies_text, 77);
        sViewsWithIds.put(com.dravolia.R.id.recommended_all, 78);
        sViewsWithIds.put(com.dravolia.R.id.rv_recommended, 79);
        sViewsWithIds.put(com.dravolia.R.id.linear_most_popular, 80);
        sViewsWithIds.put(com.dravolia.R.id.most_popular, 81);
        sViewsWithIds.put(com.dravolia.R.id.most_popular_all, 82);
        sViewsWithIds.put(com.dravolia.R.id.rv_popular, 83);
        sViewsWithIds.put(com.dravolia.R.id.promo_turkish_banner, 84);
        sViewsWithIds.put(com.dravolia.R.id.promo_turkish_bg_card, 85);
        sViewsWithIds.put(com.dravolia.R.id.promo_turkish_char, 86);
        sViewsWithIds.put(com.dravolia.R.id.linear_popular_series, 87);
        sViewsWithIds.put(com.dravolia.R.id.popular_series, 88);
        sViewsWithIds.put(com.dravolia.R.id.popular_series_all, 89);
        sViewsWithIds.put(com.dravolia.R.id.rv_series_popular, 90);
        sViewsWithIds.put(com.dravolia.R.id.promo_asian_banner, 91);
        sViewsWithIds.put(com.dravolia.R.id.promo_asian_bg_card, 92);
        sViewsWithIds.put(com.dravolia.R.id.promo_asian_char, 93);
        sViewsWithIds.put(com.dravolia.R.id.linear_choosed_for_you, 94);
        sViewsWithIds.put(com.dravolia.R.id.choosed_for_you, 95);
        sViewsWithIds.put(com.dravolia.R.id.choosed_all, 96);
        sViewsWithIds.put(com.dravolia.R.id.choosed, 97);
        sViewsWithIds.put(com.dravolia.R.id.maxNativeAds, 98);
        sViewsWithIds.put(com.dravolia.R.id.fl_adplaceholder, 99);
        sViewsWithIds.put(com.dravolia.R.id.bottom_sheet, 100);
        sViewsWithIds.put(com.dravolia.R.id.progress_bar, 101);
        sViewsWithIds.put(com.dravolia.R.id.view_mantenance_mode, 102);
        sViewsWithIds.put(com.dravolia.R.id.movie_image, 103);
        sViewsWithIds.put(com.dravolia.R.id.mantenance_mode_message, 104);
        sViewsWithIds.put(com.dravolia.R.id.restartApp, 105);
        sViewsWithIds.put(com.dravolia.R.id.close_status, 106);
        sViewsWithIds.put(com.dravolia.R.id.view_plans, 107);
        sViewsWithIds.put(com.dravolia.R.id.recycler_view_plans, 108);
        sViewsWithIds.put(com.dravolia.R.id.close_plans, 109);
        sViewsWithIds.put(com.dravolia.R.id.nav_view, 110);
        sViewsWithIds.put(com.dravolia.R.id.btn_login_drawer, 111);
        sViewsWithIds.put(com.dravolia.R.id.btn_rewards_drawer_logged_out, 112);
        sViewsWithIds.put(com.dravolia.R.id.btn_smart_tv_logout, 113);
    }

    /**
     * mapBindings walks root once and returns a 114-element array in which each captured view, or
     * the included binding, sits at the slot the two tables gave it; the private constructor then
     * consumes that array.
     */
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 114, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields, the toolbar binding at local id 0. The
        // casts must follow the parameter order of FragmentHomeBinding's constructor, and each
        // index comes from the tables: rv_featured was mapped to 8, so bindings[8] is cast to
        // RecyclerView. Changing a view's type or slot on only one side throws ClassCastException
        // or hands the wrong view to a field.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[74]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[100]
            , (android.widget.Button) bindings[111]
            , (android.widget.Button) bindings[112]
            , (android.widget.Button) bindings[113]
            , (android.widget.TextView) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[97]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[95]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[109]
            , (android.widget.ImageView) bindings[106]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[99]
            , (android.widget.TextView) bindings[17]
            , (me.relex.circleindicator.CircleIndicator2) bindings[9]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[67]
            , (android.widget.LinearLayout) bindings[94]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[80]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[87]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (android.widget.TextView) bindings[104]
            , (android.widget.FrameLayout) bindings[98]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[82]
            , (android.widget.ImageView) bindings[103]
            , (com.google.android.material.navigation.NavigationView) bindings[110]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[89]
            , (android.widget.ProgressBar) bindings[101]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
            , (androidx.cardview.widget.CardView) bindings[70]
            , (android.widget.ImageView) bindings[71]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (androidx.cardview.widget.CardView) bindings[63]
            , (android.widget.ImageView) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[91]
            , (androidx.cardview.widget.CardView) bindings[92]
            , (android.widget.ImageView) bindings[93]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[84]
            , (androidx.cardview.widget.CardView) bindings[85]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[77]
            , (androidx.recyclerview.widget.RecyclerView) bindings[108]
            , (android.widget.Button) bindings[105]
            , (android.widget.TextView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[75]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.LinearLayout) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[53]
            , (androidx.recyclerview.widget.RecyclerView) bindings[57]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[61]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[83]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[79]
            , (androidx.recyclerview.widget.RecyclerView) bindings[90]
            , (androidx.recyclerview.widget.RecyclerView) bindings[68]
            , (androidx.recyclerview.widget.RecyclerView) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[45]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[25]
            , (com.dravolia.databinding.MainToolbarBinding) bindings[2]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[47]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.FrameLayout) bindings[102]
            , (android.widget.FrameLayout) bindings[107]
            );
        // The app bar and root are found through their view tags rather than through
        // sViewsWithIds, and those tags are cleared once mapping is done.
        this.appbar.setTag(null);
        this.drawerLayout.setTag(null);
        // Links the included toolbar binding to this one, so a rebind the toolbar requests is
        // routed through this binding.
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view, so a later lookup on that view, such as
        // DataBindingUtil.getBinding, returns this instance.
        setRootTag(root);
        // Comes last because it touches toolbar and schedules the first executeBindings, both of
        // which need every field above already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs. A pending toolbar bit 0x1 is dropped here, which is harmless
        // because the toolbar is invalidated on its own just below. The lock is the same one
        // executeBindings takes.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar keeps its own dirty flags, so it needs its own invalidation; requestRebind
        // then schedules executeBindings on this binding.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the 0x2 left by the constructor's invalidateAll
        // before the first pass runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as well, because this binding's
        // executeBindings is what runs it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing: every variableId and value, null included, is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included toolbar gets the same owner, so any lifecycle-aware observing inside it
        // follows the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local id 0 is the only observed field, matching the count 1 passed to super. Any other
        // id returns false, which means no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.dravolia.databinding.MainToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole toolbar binding changed: bit 0x1 is set and true tells the base
     * class to schedule a rebind. Any specific field id returns false, since nothing here reads
     * individual toolbar fields.
     */
    private boolean onChangeToolbar(com.dravolia.databinding.MainToolbarBinding Toolbar, int fieldId) {
        // field id 0 means all fields changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A change that arrives while bindings run
        // then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included toolbar is the only part with bindings to run; executeBindingsOn carries
        // out its pending pass inside this one.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}

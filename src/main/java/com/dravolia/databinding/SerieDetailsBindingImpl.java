/*
 * Binds the serie_details layout. A static table maps sixty view ids to slots 1 to 60 of a
 * 61-entry array, and the root ConstraintLayout takes slot 0. The constructor has the library fill
 * that array from the view tree, then hands each slot, cast to its widget type, to the parent
 * binding. A single dirty-flag word, guarded by this object's lock, drives the rebind cycle:
 * invalidateAll sets a bit and requests a rebind, hasPendingBindings reports whether any bit is
 * set, and executeBindings clears it. The binding keeps no variables or observable fields, so a
 * binding pass writes nothing to the views.
 */
package com.dravolia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravolia.R;

public class SerieDetailsBindingImpl extends SerieDetailsBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for the includes argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-bearing view to its slot in the bindings array; the slot numbers must match the
     * indices read in the private constructor, e.g. R.id.toolbar goes to slot 2, which is then
     * cast to Toolbar.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending until invalidateAll narrows the
     * word to 0x1 at the end of construction.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is reserved for the root view, so numbering here starts at 1 and ends at 60.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.backbutton, 3);
        sViewsWithIds.put(R.id.serie_name, 4);
        sViewsWithIds.put(R.id.serieCoordinator, 5);
        sViewsWithIds.put(R.id.image_movie_poster, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.card_poster_small, 8);
        sViewsWithIds.put(R.id.image_movie_poster_small, 9);
        sViewsWithIds.put(R.id.view_poster_red_contour, 10);
        sViewsWithIds.put(R.id.small_poster_rating, 11);
        sViewsWithIds.put(R.id.topResume, 12);
        sViewsWithIds.put(R.id.resumePlay, 13);
        sViewsWithIds.put(R.id.resumePlayTitle, 14);
        sViewsWithIds.put(R.id.timeRemaning, 15);
        sViewsWithIds.put(R.id.linear_resume_progress_bar, 16);
        sViewsWithIds.put(R.id.resume_progress_bar, 17);
        sViewsWithIds.put(R.id.btnResumeWatching, 18);
        sViewsWithIds.put(R.id.serieTitle, 19);
        sViewsWithIds.put(R.id.mrelease, 20);
        sViewsWithIds.put(R.id.imdb_text, 21);
        sViewsWithIds.put(R.id.view_movie_views, 22);
        sViewsWithIds.put(R.id.text_view_activity_movie_classification, 23);
        sViewsWithIds.put(R.id.ratingBadge, 24);
        sViewsWithIds.put(R.id.ratingText, 25);
        sViewsWithIds.put(R.id.serie_status_badge, 26);
        sViewsWithIds.put(R.id.statusBadge, 27);
        sViewsWithIds.put(R.id.mseason, 28);
        sViewsWithIds.put(R.id.mgenres, 29);
        sViewsWithIds.put(R.id.view_movie_rating, 30);
        sViewsWithIds.put(R.id.dot_genre, 31);
        sViewsWithIds.put(R.id.maxNativeAds, 32);
        sViewsWithIds.put(R.id.fl_adplaceholder, 33);
        sViewsWithIds.put(R.id.NavigationTabLayout, 34);
        sViewsWithIds.put(R.id.favoriteIcon, 35);
        sViewsWithIds.put(R.id.favoriteImage, 36);
        sViewsWithIds.put(R.id.trailerIcon, 37);
        sViewsWithIds.put(R.id.notifyIcon, 38);
        sViewsWithIds.put(R.id.notifyImage, 39);
        sViewsWithIds.put(R.id.report, 40);
        sViewsWithIds.put(R.id.reportImage, 41);
        sViewsWithIds.put(R.id.review, 42);
        sViewsWithIds.put(R.id.reviewImage, 43);
        sViewsWithIds.put(R.id.shareIcon, 44);
        sViewsWithIds.put(R.id.serieOverview, 45);
        sViewsWithIds.put(R.id.recycler_view_cast_movie_detail, 46);
        sViewsWithIds.put(R.id.rv_mylike, 47);
        sViewsWithIds.put(R.id.ad_view_container, 48);
        sViewsWithIds.put(R.id.planets_spinner, 49);
        sViewsWithIds.put(R.id.episodesFiltre, 50);
        sViewsWithIds.put(R.id.episodesFiltreText, 51);
        sViewsWithIds.put(R.id.episodesFiltreIcon, 52);
        sViewsWithIds.put(R.id.recycler_view_episodes, 53);
        sViewsWithIds.put(R.id.progress_bar, 54);
        sViewsWithIds.put(R.id.maxAdView, 55);
        sViewsWithIds.put(R.id.banner_container, 56);
        sViewsWithIds.put(R.id.bannerContainerIron, 57);
        sViewsWithIds.put(R.id.floating_comment_layout, 58);
        sViewsWithIds.put(R.id.floating_comment_icon, 59);
        sViewsWithIds.put(R.id.tv_comment_badge_count, 60);
    }

    /**
     * mapBindings walks the root and returns a 61-element array: one slot for the root plus one
     * for each of the sixty mapped ids.
     */
    public SerieDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the filled array and casts each slot to the widget type the parent constructor
     * expects. The argument order follows the parent's parameter list, not slot order, so
     * reordering either side misassigns views or throws ClassCastException.
     */
    private SerieDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, which is why onFieldChange never reacts to anything.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.FrameLayout) bindings[48]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[56]
                , (android.widget.FrameLayout) bindings[57]
                , (android.widget.Button) bindings[18]
                , (androidx.cardview.widget.CardView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[31]
                , (android.widget.LinearLayout) bindings[50]
                , (android.widget.ImageView) bindings[52]
                , (android.widget.TextView) bindings[51]
                , (android.widget.LinearLayout) bindings[35]
                , (android.widget.ImageView) bindings[36]
                , (android.widget.FrameLayout) bindings[33]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[59]
                , (android.widget.FrameLayout) bindings[58]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[21]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.FrameLayout) bindings[55]
                , (android.widget.FrameLayout) bindings[32]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[28]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.ImageView) bindings[39]
                , (com.chivorn.smartmaterialspinner.SmartMaterialSpinner) bindings[49]
                , (android.widget.ProgressBar) bindings[54]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (androidx.recyclerview.widget.RecyclerView) bindings[46]
                , (androidx.recyclerview.widget.RecyclerView) bindings[53]
                , (android.widget.LinearLayout) bindings[40]
                , (android.widget.ImageView) bindings[41]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ProgressBar) bindings[17]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.ImageView) bindings[43]
                , (androidx.recyclerview.widget.RecyclerView) bindings[47]
                , (androidx.core.widget.NestedScrollView) bindings[7]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[19]
                , (android.widget.LinearLayout) bindings[44]
                , (com.dravolia.util.CornerRibbonView) bindings[11]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[15]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[37]
                , (android.widget.TextView) bindings[60]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[22]
                , (android.view.View) bindings[10]
        );
        // Tags the root with the layout key so the library can recognise which layout this view
        // came from when it is bound again.
        this.constraintLayout.setTag("layout/serie_details_0");
        // Stores this binding on the root view so later lookups from that view return this same
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass, which has nothing to
        // apply.
        invalidateAll();
    }

    /**
     * Sets the dirty word to 0x1 under the lock, then requests the rebind outside it so the
     * scheduling call does not run while holding the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains, e.g. from construction until executeBindings has
     * run once and reset the word to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and reports true without storing anything, because this binding has
     * no variables to assign.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Never reports a change, because no observable fields were registered with the parent.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the dirty word in one locked step; the snapshot is not read afterwards
     * because there are no bound expressions.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

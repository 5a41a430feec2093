/*
 * Finds every view of item_movie_detail once and passes them to ItemMovieDetailBinding. A static
 * table maps 64 view ids to slots 1 through 64, and mapBindings walks the inflated tree into a
 * 65-slot array with the root in slot 0. The private constructor then casts each slot to the type
 * its field needs. The binding keeps no variables and observes no fields, so its rebinding cycle
 * only moves the dirty flags: invalidateAll marks work pending, requestRebind schedules
 * executeBindings, and executeBindings clears the flags without touching any view.
 */
package com.dravolia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravolia.R;

public class ItemMovieDetailBindingImpl extends ItemMovieDetailBinding {

  /**
   * Null because no included layouts are mapped; mapBindings receives it as its includes argument.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Keys are view ids and values are slot numbers in the bindings array. Each slot number must
   * stay unique and below the 65 passed to mapBindings, or one view would overwrite another or not
   * fit the array.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Example: R.id.toolbar maps to 2, so the toolbar view lands in bindings[2], which the private
    // constructor casts to Toolbar for the toolbar field.
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.backbutton, 3);
    sViewsWithIds.put(R.id.serie_name, 4);
    sViewsWithIds.put(R.id.myCoordinatorLayout, 5);
    sViewsWithIds.put(R.id.image_movie_poster, 6);
    sViewsWithIds.put(R.id.item_detail_container, 7);
    sViewsWithIds.put(R.id.resumeProgressCheck, 8);
    sViewsWithIds.put(R.id.card_poster_small, 9);
    sViewsWithIds.put(R.id.image_movie_poster_small, 10);
    sViewsWithIds.put(R.id.view_poster_red_contour, 11);
    sViewsWithIds.put(R.id.small_poster_rating, 12);
    sViewsWithIds.put(R.id.text_movie_title, 13);
    sViewsWithIds.put(R.id.text_movie_original_title, 14);
    sViewsWithIds.put(R.id.textMovieRelease, 15);
    sViewsWithIds.put(R.id.imdb_text, 16);
    sViewsWithIds.put(R.id.view_movie_views, 17);
    sViewsWithIds.put(R.id.text_view_activity_movie_classification, 18);
    sViewsWithIds.put(R.id.ratingBadge, 19);
    sViewsWithIds.put(R.id.ratingText, 20);
    sViewsWithIds.put(R.id.view_movie_rating, 21);
    sViewsWithIds.put(R.id.movie_premuim, 22);
    sViewsWithIds.put(R.id.mgenres, 23);
    sViewsWithIds.put(R.id.topResume, 24);
    sViewsWithIds.put(R.id.resumeLinear, 25);
    sViewsWithIds.put(R.id.epResumeTitle, 26);
    sViewsWithIds.put(R.id.timeRemaning, 27);
    sViewsWithIds.put(R.id.resumePlayProgress, 28);
    sViewsWithIds.put(R.id.resume_progress_bar, 29);
    sViewsWithIds.put(R.id.RecycleViewTrailerLayout, 30);
    sViewsWithIds.put(R.id.PlayButtonIcon, 31);
    sViewsWithIds.put(R.id.DownloadButton, 32);
    sViewsWithIds.put(R.id.maxNativeAds, 33);
    sViewsWithIds.put(R.id.fl_adplaceholder, 34);
    sViewsWithIds.put(R.id.NavigationTabLayout, 35);
    sViewsWithIds.put(R.id.favoriteIcon, 36);
    sViewsWithIds.put(R.id.favoriteImage, 37);
    sViewsWithIds.put(R.id.trailerIcon, 38);
    sViewsWithIds.put(R.id.report, 39);
    sViewsWithIds.put(R.id.reportImage, 40);
    sViewsWithIds.put(R.id.review, 41);
    sViewsWithIds.put(R.id.reviewImage, 42);
    sViewsWithIds.put(R.id.shareIcon, 43);
    sViewsWithIds.put(R.id.downloadMovie, 44);
    sViewsWithIds.put(R.id.downloadMovieImage, 45);
    sViewsWithIds.put(R.id.text_overview_label, 46);
    sViewsWithIds.put(R.id.recycler_view_cast_movie_detail, 47);
    sViewsWithIds.put(R.id.layout_collections_section, 48);
    sViewsWithIds.put(R.id.iv_collection_background, 49);
    sViewsWithIds.put(R.id.tv_collection_title, 50);
    sViewsWithIds.put(R.id.tv_collection_count, 51);
    sViewsWithIds.put(R.id.recycler_view_collections, 52);
    sViewsWithIds.put(R.id.rv_mylike, 53);
    sViewsWithIds.put(R.id.related_not_found, 54);
    sViewsWithIds.put(R.id.ad_view_container, 55);
    sViewsWithIds.put(R.id.progress_bar, 56);
    sViewsWithIds.put(R.id.maxAdView, 57);
    sViewsWithIds.put(R.id.adcolony_ad_container, 58);
    sViewsWithIds.put(R.id.bannerContainerIron, 59);
    sViewsWithIds.put(R.id.banner_container, 60);
    sViewsWithIds.put(R.id.bottom_sheet, 61);
    sViewsWithIds.put(R.id.floating_comment_layout, 62);
    sViewsWithIds.put(R.id.floating_comment_icon, 63);
    sViewsWithIds.put(R.id.tv_comment_badge_count, 64);
  }

  public ItemMovieDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 65 is the slot count: slot 0 for the root plus the 64 ids in sViewsWithIds. The array must
    // be built before the private constructor runs, because super(...) has to be its first
    // statement; this delegating call is the only way to hand the views along.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
  }
  private ItemMovieDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the local field count, since no observable fields are tracked. Each cast must match
    // both the parameter type and the real view class in the layout; for example bindings[0], the
    // root, becomes constraintLayout.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.LinearLayout) bindings[35]
        , (android.widget.LinearLayout) bindings[31]
        , (android.widget.LinearLayout) bindings[30]
        , (android.widget.FrameLayout) bindings[55]
        , (android.widget.RelativeLayout) bindings[58]
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[60]
        , (android.widget.FrameLayout) bindings[59]
        , (android.widget.FrameLayout) bindings[61]
        , (androidx.cardview.widget.CardView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[44]
        , (com.dravolia.util.GridItemImageView) bindings[45]
        , (android.widget.TextView) bindings[26]
        , (android.widget.LinearLayout) bindings[36]
        , (com.dravolia.util.GridItemImageView) bindings[37]
        , (android.widget.FrameLayout) bindings[34]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[63]
        , (android.widget.FrameLayout) bindings[62]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[16]
        , (androidx.core.widget.NestedScrollView) bindings[7]
        , (android.widget.ImageView) bindings[49]
        , (androidx.cardview.widget.CardView) bindings[48]
        , (android.widget.FrameLayout) bindings[57]
        , (android.widget.FrameLayout) bindings[33]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[22]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
        , (android.widget.ProgressBar) bindings[56]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (androidx.recyclerview.widget.RecyclerView) bindings[47]
        , (androidx.recyclerview.widget.RecyclerView) bindings[52]
        , (android.widget.LinearLayout) bindings[54]
        , (android.widget.LinearLayout) bindings[39]
        , (com.dravolia.util.GridItemImageView) bindings[40]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.ProgressBar) bindings[29]
        , (android.widget.ProgressBar) bindings[8]
        , (android.widget.LinearLayout) bindings[41]
        , (com.dravolia.util.GridItemImageView) bindings[42]
        , (androidx.recyclerview.widget.RecyclerView) bindings[53]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[43]
        , (com.dravolia.util.CornerRibbonView) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[46]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[27]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[38]
        , (android.widget.TextView) bindings[51]
        , (android.widget.TextView) bindings[50]
        , (android.widget.TextView) bindings[64]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[17]
        , (android.view.View) bindings[11]
        );
    // Gives the root view the layout tag string, so the root carries the name of the layout it was
    // inflated from.
    this.constraintLayout.setTag("layout/item_movie_detail_0");
    
    // Links the root view back to this binding, so the binding can later be found from the view.
    setRootTag(root);
    // Starts with work pending, so hasPendingBindings reports true until executeBindings has run
    // once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock keeps this write atomic against the read-and-clear in executeBindings.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Called outside the lock; it asks the base class to schedule an executeBindings pass rather
    // than running the work here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist, so the id and value are ignored and every call returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a field change never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads the flags and resets them to 0 in one locked step, so an invalidateAll that runs at
    // the same moment is not lost between the read and the clear.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags  = 0xffffffffffffffffL;
}

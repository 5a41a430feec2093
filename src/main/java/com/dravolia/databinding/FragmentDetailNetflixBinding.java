/*
 * Binds the fragment_detail_netflix layout: a FrameLayout root with twenty-two children found by
 * id. These are nine LinearLayouts, seven TextViews, two ImageViews, two RecyclerViews, a
 * ScrollView and a second FrameLayout. Inflation goes through the two inflate overloads into bind.
 * bind resolves every child in a fixed alphabetical order and aborts with a NullPointerException
 * at the first one that is absent. Only a full match produces an instance; its final fields keep
 * those view references and hold no other state.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class FragmentDetailNetflixBinding implements ViewBinding {
  /**
   * The outer FrameLayout, separate from the detailLoading FrameLayout that bind finds among its
   * children.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnFavorite;

  @NonNull
  public final LinearLayout btnPlay;

  @NonNull
  public final ImageView detailBackdrop;

  @NonNull
  public final RecyclerView detailCastRv;

  @NonNull
  public final LinearLayout detailCastSection;

  @NonNull
  public final TextView detailCastTitle;

  @NonNull
  public final LinearLayout detailEpisodesList;

  @NonNull
  public final LinearLayout detailGenresRow;

  @NonNull
  public final LinearLayout detailInfoPanel;

  /**
   * A child view, not the root: the search in bind starts below the root, so this lookup does not
   * return rootView itself.
   */
  @NonNull
  public final FrameLayout detailLoading;

  @NonNull
  public final TextView detailOverview;

  @NonNull
  public final ImageView detailPoster;

  @NonNull
  public final TextView detailRatingBadge;

  @NonNull
  public final RecyclerView detailRelatedRv;

  @NonNull
  public final LinearLayout detailRelatedSection;

  @NonNull
  public final TextView detailRelatedTitle;

  @NonNull
  public final ScrollView detailScroll;

  @NonNull
  public final LinearLayout detailSeasonsList;

  @NonNull
  public final LinearLayout detailSeasonsSection;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView detailTypeBadge;

  @NonNull
  public final TextView detailYear;

  /**
   * Takes the root plus all twenty-two children in bind's lookup order; swapping two arguments of
   * the same type, such as two of the nine LinearLayouts, would still compile but would silently
   * put views in the wrong fields.
   */
  private FragmentDetailNetflixBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnFavorite, @NonNull LinearLayout btnPlay,
      @NonNull ImageView detailBackdrop, @NonNull RecyclerView detailCastRv,
      @NonNull LinearLayout detailCastSection, @NonNull TextView detailCastTitle,
      @NonNull LinearLayout detailEpisodesList, @NonNull LinearLayout detailGenresRow,
      @NonNull LinearLayout detailInfoPanel, @NonNull FrameLayout detailLoading,
      @NonNull TextView detailOverview, @NonNull ImageView detailPoster,
      @NonNull TextView detailRatingBadge, @NonNull RecyclerView detailRelatedRv,
      @NonNull LinearLayout detailRelatedSection, @NonNull TextView detailRelatedTitle,
      @NonNull ScrollView detailScroll, @NonNull LinearLayout detailSeasonsList,
      @NonNull LinearLayout detailSeasonsSection, @NonNull TextView detailTitle,
      @NonNull TextView detailTypeBadge, @NonNull TextView detailYear) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnPlay = btnPlay;
    this.detailBackdrop = detailBackdrop;
    this.detailCastRv = detailCastRv;
    this.detailCastSection = detailCastSection;
    this.detailCastTitle = detailCastTitle;
    this.detailEpisodesList = detailEpisodesList;
    this.detailGenresRow = detailGenresRow;
    this.detailInfoPanel = detailInfoPanel;
    this.detailLoading = detailLoading;
    this.detailOverview = detailOverview;
    this.detailPoster = detailPoster;
    this.detailRatingBadge = detailRatingBadge;
    this.detailRelatedRv = detailRelatedRv;
    this.detailRelatedSection = detailRelatedSection;
    this.detailRelatedTitle = detailRelatedTitle;
    this.detailScroll = detailScroll;
    this.detailSeasonsList = detailSeasonsList;
    this.detailSeasonsSection = detailSeasonsSection;
    this.detailTitle = detailTitle;
    this.detailTypeBadge = detailTypeBadge;
    this.detailYear = detailYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailNetflixBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root has no container layout params until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailNetflixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns this layout's root, not the parent, while a
    // non-null parent still shapes its layout params; attaching happens below, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_detail_netflix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailNetflixBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error below.
    int id;
    missingId: {
      // Ids are checked alphabetically, so a layout that lacks both detail_poster and detail_year
      // reports detail_poster.
      id = R.id.btn_favorite;
      // The result is cast to the declared type, so a view with this id but another class throws
      // ClassCastException instead of reaching the missing-view error.
      LinearLayout btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_play;
      LinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.detail_backdrop;
      ImageView detailBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (detailBackdrop == null) {
        break missingId;
      }

      // Only the RecyclerView itself is bound here; this class sets nothing on it.
      id = R.id.detail_cast_rv;
      RecyclerView detailCastRv = ViewBindings.findChildViewById(rootView, id);
      if (detailCastRv == null) {
        break missingId;
      }

      id = R.id.detail_cast_section;
      LinearLayout detailCastSection = ViewBindings.findChildViewById(rootView, id);
      if (detailCastSection == null) {
        break missingId;
      }

      id = R.id.detail_cast_title;
      TextView detailCastTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailCastTitle == null) {
        break missingId;
      }

      id = R.id.detail_episodes_list;
      LinearLayout detailEpisodesList = ViewBindings.findChildViewById(rootView, id);
      if (detailEpisodesList == null) {
        break missingId;
      }

      id = R.id.detail_genres_row;
      LinearLayout detailGenresRow = ViewBindings.findChildViewById(rootView, id);
      if (detailGenresRow == null) {
        break missingId;
      }

      id = R.id.detail_info_panel;
      LinearLayout detailInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoPanel == null) {
        break missingId;
      }

      // Looked up like the others even though its type matches the root's; the root is cast only
      // in the return below.
      id = R.id.detail_loading;
      FrameLayout detailLoading = ViewBindings.findChildViewById(rootView, id);
      if (detailLoading == null) {
        break missingId;
      }

      id = R.id.detail_overview;
      TextView detailOverview = ViewBindings.findChildViewById(rootView, id);
      if (detailOverview == null) {
        break missingId;
      }

      id = R.id.detail_poster;
      ImageView detailPoster = ViewBindings.findChildViewById(rootView, id);
      if (detailPoster == null) {
        break missingId;
      }

      id = R.id.detail_rating_badge;
      TextView detailRatingBadge = ViewBindings.findChildViewById(rootView, id);
      if (detailRatingBadge == null) {
        break missingId;
      }

      id = R.id.detail_related_rv;
      RecyclerView detailRelatedRv = ViewBindings.findChildViewById(rootView, id);
      if (detailRelatedRv == null) {
        break missingId;
      }

      id = R.id.detail_related_section;
      LinearLayout detailRelatedSection = ViewBindings.findChildViewById(rootView, id);
      if (detailRelatedSection == null) {
        break missingId;
      }

      id = R.id.detail_related_title;
      TextView detailRelatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailRelatedTitle == null) {
        break missingId;
      }

      id = R.id.detail_scroll;
      ScrollView detailScroll = ViewBindings.findChildViewById(rootView, id);
      if (detailScroll == null) {
        break missingId;
      }

      id = R.id.detail_seasons_list;
      LinearLayout detailSeasonsList = ViewBindings.findChildViewById(rootView, id);
      if (detailSeasonsList == null) {
        break missingId;
      }

      id = R.id.detail_seasons_section;
      LinearLayout detailSeasonsSection = ViewBindings.findChildViewById(rootView, id);
      if (detailSeasonsSection == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.detail_type_badge;
      TextView detailTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (detailTypeBadge == null) {
        break missingId;
      }

      id = R.id.detail_year;
      TextView detailYear = ViewBindings.findChildViewById(rootView, id);
      if (detailYear == null) {
        break missingId;
      }

      // All twenty-two lookups succeeded, so every argument is non-null; the arguments follow the
      // constructor's parameter order exactly.
      return new FragmentDetailNetflixBinding((FrameLayout) rootView, btnFavorite, btnPlay,
          detailBackdrop, detailCastRv, detailCastSection, detailCastTitle, detailEpisodesList,
          detailGenresRow, detailInfoPanel, detailLoading, detailOverview, detailPoster,
          detailRatingBadge, detailRelatedRv, detailRelatedSection, detailRelatedTitle, detailScroll,
          detailSeasonsList, detailSeasonsSection, detailTitle, detailTypeBadge, detailYear);
    }
    // id still holds the value set just before the lookup that failed, and getResourceName turns
    // it into the package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so this error passes out through both inflate overloads without any declared
    // throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

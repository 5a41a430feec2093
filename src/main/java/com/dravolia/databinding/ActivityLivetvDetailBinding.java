/*
 * Gives typed access to the twelve required views of the live TV detail layout beneath a
 * FrameLayout root. These are backdrop and poster images, play and info-panel LinearLayouts, text
 * views for the badge, overview, related title, title and view count, a loading FrameLayout, a
 * related-items RecyclerView and a ScrollView. inflate expands the layout and calls bind, which
 * looks each view up in the alphabetical order of their IDs and throws on the first missing one.
 * Only when all twelve resolve does it call the private constructor.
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

public final class ActivityLivetvDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView livetvBackdrop;

  @NonNull
  public final LinearLayout livetvBtnPlay;

  @NonNull
  public final LinearLayout livetvInfoPanel;

  @NonNull
  public final TextView livetvLiveBadge;

  @NonNull
  public final FrameLayout livetvLoading;

  @NonNull
  public final TextView livetvOverview;

  @NonNull
  public final ImageView livetvPoster;

  @NonNull
  public final RecyclerView livetvRelatedRv;

  @NonNull
  public final TextView livetvRelatedTitle;

  @NonNull
  public final ScrollView livetvScroll;

  @NonNull
  public final TextView livetvTitle;

  @NonNull
  public final TextView livetvViews;

  private ActivityLivetvDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView livetvBackdrop, @NonNull LinearLayout livetvBtnPlay,
      @NonNull LinearLayout livetvInfoPanel, @NonNull TextView livetvLiveBadge,
      @NonNull FrameLayout livetvLoading, @NonNull TextView livetvOverview,
      @NonNull ImageView livetvPoster, @NonNull RecyclerView livetvRelatedRv,
      @NonNull TextView livetvRelatedTitle, @NonNull ScrollView livetvScroll,
      @NonNull TextView livetvTitle, @NonNull TextView livetvViews) {
    // All fields are final and assigned once, so a binding keeps pointing at the views of the
    // hierarchy it was built from, even if that hierarchy is later detached.
    this.rootView = rootView;
    this.livetvBackdrop = livetvBackdrop;
    this.livetvBtnPlay = livetvBtnPlay;
    this.livetvInfoPanel = livetvInfoPanel;
    this.livetvLiveBadge = livetvLiveBadge;
    this.livetvLoading = livetvLoading;
    this.livetvOverview = livetvOverview;
    this.livetvPoster = livetvPoster;
    this.livetvRelatedRv = livetvRelatedRv;
    this.livetvRelatedTitle = livetvRelatedTitle;
    this.livetvScroll = livetvScroll;
    this.livetvTitle = livetvTitle;
    this.livetvViews = livetvViews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivetvDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the binding with no parent, so layout attributes on the root are not turned into
    // layout parameters for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivetvDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when asked, happens through addView, which
    // needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_livetv_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivetvDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // Twelve lookups run in a row, and a break skips the constructor call, leaving id at the
    // lookup that returned null. If livetv_scroll is the absent one, the first nine succeed and
    // the exception names livetv_scroll.
    missingId: {
      id = R.id.livetv_backdrop;
      // findChildViewById searches the children of rootView and their descendants, not the root
      // view itself, and yields null rather than an exception when no view has the ID. If a view
      // with the ID exists but is not an ImageView, the typed assignment throws
      // ClassCastException.
      ImageView livetvBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (livetvBackdrop == null) {
        break missingId;
      }

      id = R.id.livetv_btn_play;
      LinearLayout livetvBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (livetvBtnPlay == null) {
        break missingId;
      }

      id = R.id.livetv_info_panel;
      LinearLayout livetvInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (livetvInfoPanel == null) {
        break missingId;
      }

      id = R.id.livetv_live_badge;
      TextView livetvLiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (livetvLiveBadge == null) {
        break missingId;
      }

      id = R.id.livetv_loading;
      FrameLayout livetvLoading = ViewBindings.findChildViewById(rootView, id);
      if (livetvLoading == null) {
        break missingId;
      }

      id = R.id.livetv_overview;
      TextView livetvOverview = ViewBindings.findChildViewById(rootView, id);
      if (livetvOverview == null) {
        break missingId;
      }

      id = R.id.livetv_poster;
      ImageView livetvPoster = ViewBindings.findChildViewById(rootView, id);
      if (livetvPoster == null) {
        break missingId;
      }

      id = R.id.livetv_related_rv;
      RecyclerView livetvRelatedRv = ViewBindings.findChildViewById(rootView, id);
      if (livetvRelatedRv == null) {
        break missingId;
      }

      id = R.id.livetv_related_title;
      TextView livetvRelatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (livetvRelatedTitle == null) {
        break missingId;
      }

      id = R.id.livetv_scroll;
      ScrollView livetvScroll = ViewBindings.findChildViewById(rootView, id);
      if (livetvScroll == null) {
        break missingId;
      }

      id = R.id.livetv_title;
      TextView livetvTitle = ViewBindings.findChildViewById(rootView, id);
      if (livetvTitle == null) {
        break missingId;
      }

      id = R.id.livetv_views;
      TextView livetvViews = ViewBindings.findChildViewById(rootView, id);
      if (livetvViews == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws
      // ClassCastException. The twelve views follow in constructor parameter order.
      return new ActivityLivetvDetailBinding((FrameLayout) rootView, livetvBackdrop, livetvBtnPlay,
          livetvInfoPanel, livetvLiveBadge, livetvLoading, livetvOverview, livetvPoster,
          livetvRelatedRv, livetvRelatedTitle, livetvScroll, livetvTitle, livetvViews);
    }
    // Reached only through a break, so id always holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

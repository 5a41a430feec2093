/*
 * Holds the eight views of one item_download_home entry, with the ConstraintLayout rootLayout
 * among them, as final non-null fields. The protected constructor fills these fields from a
 * subclass. The static factories inflate R.layout.item_download_home through
 * ViewDataBinding.inflateInternal or wrap an existing tree with ViewDataBinding.bind. Each factory
 * uses either DataBindingUtil's default component or one the caller gives.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

public abstract class ItemDownloadHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final ImageView deleteFromHistory;

  @NonNull
  public final ImageView infoHistory;

  @NonNull
  public final ImageView itemMovieImage;

  @NonNull
  public final TextView movietitle;

  @NonNull
  public final TextView releaseShowCard;

  /**
   * resumeProgressBar is typed as ProgressBar, so callers can set its progress directly.
   */
  @NonNull
  public final ProgressBar resumeProgressBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Views arrive in declaration order. deleteFromHistory, infoHistory and itemMovieImage are all
   * ImageViews, so a swapped argument would compile but store each view in the wrong field.
   */
  protected ItemDownloadHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cardView, ImageView deleteFromHistory, ImageView infoHistory,
      ImageView itemMovieImage, TextView movietitle, TextView releaseShowCard,
      ProgressBar resumeProgressBar, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.deleteFromHistory = deleteFromHistory;
    this.infoHistory = infoHistory;
    this.itemMovieImage = itemMovieImage;
    this.movietitle = movietitle;
    this.releaseShowCard = releaseShowCard;
    this.resumeProgressBar = resumeProgressBar;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemDownloadHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, the parent only lends layout params to
    // the new root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDownloadHomeBinding>inflateInternal(inflater, R.layout.item_download_home, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDownloadHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Trace: inflate(inflater) goes to inflate(inflater, default component), then to
    // inflateInternal with a null parent and false, which returns a detached tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDownloadHomeBinding>inflateInternal(inflater, R.layout.item_download_home, null, false, component);
  }

  public static ItemDownloadHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDownloadHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an item_download_home tree.
    return (ItemDownloadHomeBinding)bind(component, view, R.layout.item_download_home);
  }
}

/*
 * Declares the binding for the slide_episodes_animes layout. It exposes the spinner and the
 * RecyclerView from that layout as final fields and holds a PlayerController variable whose setter
 * a subclass provides. Static inflate and bind methods create instances by routing through the
 * library's internal helpers with this layout's resource id. The overloads that take no component
 * fill in the default one.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.dravolia.R;
import com.dravolia.ui.player.bindings.PlayerController;

public abstract class SlideEpisodesAnimesBinding extends ViewDataBinding {
  @NonNull
  public final SmartMaterialSpinner planetsSpinner;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written only through the subclass's setController; the getter returns whatever was last set,
   * or null if nothing was.
   */
  @Bindable
  protected PlayerController mController;

  /**
   * The views arrive already cast by the subclass; the local field count is passed straight to the
   * library base.
   */
  protected SlideEpisodesAnimesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartMaterialSpinner planetsSpinner, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.planetsSpinner = planetsSpinner;
    this.recyclerView = recyclerView;
  }

  public abstract void setController(@Nullable PlayerController controller);

  @Nullable
  public PlayerController getController() {
    return mController;
  }

  /**
   * Inflates into the given parent, attaching only when attachToRoot is true.
   */
  @NonNull
  public static SlideEpisodesAnimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideEpisodesAnimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<SlideEpisodesAnimesBinding>inflateInternal(inflater, R.layout.slide_episodes_animes, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static SlideEpisodesAnimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideEpisodesAnimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SlideEpisodesAnimesBinding>inflateInternal(inflater, R.layout.slide_episodes_animes, null, false, bindingComponent);
  }

  /**
   * Wraps an existing view inflated from this layout rather than inflating a new one.
   */
  public static SlideEpisodesAnimesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SlideEpisodesAnimesBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (SlideEpisodesAnimesBinding)bind(bindingComponent, view, R.layout.slide_episodes_animes);
  }
}

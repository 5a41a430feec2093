/*
 * Wraps the row_substitle layout, a row of two TextViews and one ImageView, in a binding whose
 * final fields give direct access to those views. Its static inflate and bind overloads resolve
 * the binding component, using DataBindingUtil's default when none is passed. They then ask the
 * ViewDataBinding runtime to build or wrap R.layout.row_substitle.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

@SuppressWarnings("deprecation")
public abstract class RowSubstitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView eptitle;

  /**
   * langName is an ImageView, not a TextView, so it takes an image rather than text.
   */
  @NonNull
  public final ImageView langName;

  @NonNull
  public final TextView moviePremuim;

  protected RowSubstitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView eptitle, ImageView langName, TextView moviePremuim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eptitle = eptitle;
    this.langName = langName;
    this.moviePremuim = moviePremuim;
  }

  @NonNull
  public static RowSubstitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSubstitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSubstitleBinding>inflateInternal(inflater, R.layout.row_substitle, root, attachToRoot, component);
  }

  @NonNull
  public static RowSubstitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSubstitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowSubstitleBinding>inflateInternal(inflater, R.layout.row_substitle, null, false, component);
  }

  public static RowSubstitleBinding bind(@NonNull View view) {
    // Wraps an existing view tree instead of inflating a new one, so no views are created here.
    // The default component is filled in before delegating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSubstitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSubstitleBinding)bind(component, view, R.layout.row_substitle);
  }
}

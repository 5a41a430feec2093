package com.dravolia.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravolia.R;

/**
 * Binds the @BindView fields of ProfileSelectionActivity, in the form ButterKnife's annotation
 * processor generates; ButterKnife.bind(activity) finds it by name.
 */
public class ProfileSelectionActivity_ViewBinding implements Unbinder {
  private ProfileSelectionActivity target;

  @UiThread
  public ProfileSelectionActivity_ViewBinding(ProfileSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileSelectionActivity_ViewBinding(ProfileSelectionActivity target, View source) {
    this.target = target;

    target.splashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splashImage'", ImageView.class);
    target.titleWhoWatching = Utils.findRequiredViewAsType(source, R.id.title_who_watching, "field 'titleWhoWatching'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.rvProfiles = Utils.findRequiredViewAsType(source, R.id.rv_profiles, "field 'rvProfiles'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashImage = null;
    target.titleWhoWatching = null;
    target.btnClose = null;
    target.rvProfiles = null;
    target.loader = null;
  }
}

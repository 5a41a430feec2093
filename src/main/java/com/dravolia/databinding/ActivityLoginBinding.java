/*
 * Binds the login screen layout. Under a FrameLayout root it requires a skip Button, a logo
 * ImageView, a ProgressBar and three TextViews for a code, a code URL and a status. inflate
 * expands the layout and passes the root to bind, which resolves the six views in a fixed order.
 * bind either returns a fully populated binding or throws, naming the first absent ID.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCodeUrl;

  @NonNull
  public final TextView tvStatus;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnSkip,
      @NonNull ImageView loginLogo, @NonNull ProgressBar progressBar, @NonNull TextView tvCode,
      @NonNull TextView tvCodeUrl, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.loginLogo = loginLogo;
    this.progressBar = progressBar;
    this.tvCode = tvCode;
    this.tvCodeUrl = tvCodeUrl;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is not yet in any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only. attachToParent true with a null
    // parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // Lookups run btnSkip, login_logo, progressBar, tvCode, tvCodeUrl, then tvStatus. For example,
    // a layout without tvCodeUrl passes the first four and exits with id equal to R.id.tvCodeUrl.
    missingId: {
      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvCodeUrl;
      TextView tvCodeUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeUrl == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException here.
      return new ActivityLoginBinding((FrameLayout) rootView, btnSkip, loginLogo, progressBar,
          tvCode, tvCodeUrl, tvStatus);
    }
    // The message names the resource, so a view ID that was renamed or removed in the layout shows
    // up directly in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed, non-null references to the views of the drawer header layout and offers static
 * factories that either inflate that layout or attach to a copy that is already inflated. Each
 * factory without a component argument fetches the default binding component from DataBindingUtil
 * and forwards to its deprecated counterpart, which hands the include_drawer_header resource to
 * ViewDataBinding. The views are fixed once in the constructor, so callers read them as final
 * fields after inflate or bind returns.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;
import com.dravolia.util.GridItemImageView;

public abstract class IncludeDrawerHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnEditSmartTv;

  @NonNull
  public final Button btnRewardsDrawer;

  @NonNull
  public final Button btnSmartTv;

  @NonNull
  public final Button btnSubscribe;

  @NonNull
  public final ImageButton footerFacebook;

  @NonNull
  public final ImageButton footerInstagram;

  @NonNull
  public final ImageButton footerTelegram;

  @NonNull
  public final ImageButton footerTwitter;

  @NonNull
  public final ImageButton logout;

  @NonNull
  public final LinearLayout smartTvContainer;

  @NonNull
  public final TextView tvSmartTvCode;

  @NonNull
  public final GridItemImageView userAvatar;

  @NonNull
  public final Button userProfileEdit;

  @NonNull
  public final TextView userProfileEmail;

  @NonNull
  public final TextView userProfileName;

  @NonNull
  public final LinearLayout userSubscribedBtn;

  @NonNull
  public final TextView verifiedEmail;

  /**
   * Subclasses supply each view already resolved from the inflated hierarchy, together with the
   * count of observable local fields they track; every field is set once here and never
   * reassigned.
   */
  protected IncludeDrawerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEditSmartTv,
      Button btnRewardsDrawer, Button btnSmartTv, Button btnSubscribe,
      ImageButton footerFacebook, ImageButton footerInstagram, ImageButton footerTelegram,
      ImageButton footerTwitter, ImageButton logout, LinearLayout smartTvContainer,
      TextView tvSmartTvCode, GridItemImageView userAvatar, Button userProfileEdit,
      TextView userProfileEmail, TextView userProfileName, LinearLayout userSubscribedBtn,
      TextView verifiedEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditSmartTv = btnEditSmartTv;
    this.btnRewardsDrawer = btnRewardsDrawer;
    this.btnSmartTv = btnSmartTv;
    this.btnSubscribe = btnSubscribe;
    this.footerFacebook = footerFacebook;
    this.footerInstagram = footerInstagram;
    this.footerTelegram = footerTelegram;
    this.footerTwitter = footerTwitter;
    this.logout = logout;
    this.smartTvContainer = smartTvContainer;
    this.tvSmartTvCode = tvSmartTvCode;
    this.userAvatar = userAvatar;
    this.userProfileEdit = userProfileEdit;
    this.userProfileEmail = userProfileEmail;
    this.userProfileName = userProfileName;
    this.userSubscribedBtn = userSubscribedBtn;
    this.verifiedEmail = verifiedEmail;
  }

  /**
   * When attachToRoot is true the inflated header is added to root; when false, root only supplies
   * its layout parameters. The default component is looked up again on each call.
   */
  @NonNull
  public static IncludeDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload of this class ends here or in the parentless variant below, each time
    // with the include_drawer_header resource.
    return ViewDataBinding.<IncludeDrawerHeaderBinding>inflateInternal(inflater, R.layout.include_drawer_header, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the header is neither attached nor given layout parameters derived from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeDrawerHeaderBinding>inflateInternal(inflater, R.layout.include_drawer_header, null, false, component);
  }

  /**
   * Use this when the header views already exist, for example from an include in a larger layout,
   * so nothing is inflated again.
   */
  @NonNull
  public static IncludeDrawerHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeDrawerHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for the given layout resource, so the result
    // is cast to this type.
    return (IncludeDrawerHeaderBinding)bind(component, view, R.layout.include_drawer_header);
  }
}

/*
 * Holds the eight views of one item_comment entry: two RelativeLayouts, a circular avatar, an
 * options ImageView, a LinearLayout and three TextViews. A subclass fills the fields through the
 * protected constructor. The static inflate overloads create a new tree from
 * R.layout.item_comment, while the bind overloads wrap an existing one. Both go through
 * ViewDataBinding with either the default component or one the caller gives.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemCommentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cardViewCategoryStatus;

  @NonNull
  public final RelativeLayout commentHeaderLayout;

  /**
   * imageViewCommentIten is typed as the library's CircleImageView, so its own methods work
   * without a cast.
   */
  @NonNull
  public final CircleImageView imageViewCommentIten;

  @NonNull
  public final ImageView moreCommentOptions;

  @NonNull
  public final LinearLayout relativeLayoutCommentItem;

  @NonNull
  public final TextView textViewContentItemComment;

  @NonNull
  public final TextView textViewNameItemComment;

  @NonNull
  public final TextView textViewTimeItemComment;

  /**
   * The three TextViews come last in a fixed order (content, name, time). A subclass that passes
   * them in another order compiles but stores each text in the wrong view.
   */
  protected ItemCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cardViewCategoryStatus, RelativeLayout commentHeaderLayout,
      CircleImageView imageViewCommentIten, ImageView moreCommentOptions,
      LinearLayout relativeLayoutCommentItem, TextView textViewContentItemComment,
      TextView textViewNameItemComment, TextView textViewTimeItemComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewCategoryStatus = cardViewCategoryStatus;
    this.commentHeaderLayout = commentHeaderLayout;
    this.imageViewCommentIten = imageViewCommentIten;
    this.moreCommentOptions = moreCommentOptions;
    this.relativeLayoutCommentItem = relativeLayoutCommentItem;
    this.textViewContentItemComment = textViewContentItemComment;
    this.textViewNameItemComment = textViewNameItemComment;
    this.textViewTimeItemComment = textViewTimeItemComment;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with a parent and the default component. With attachToRoot false, the parent only
    // provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCommentBinding>inflateInternal(inflater, R.layout.item_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached until a caller adds it.
    return ViewDataBinding.<ItemCommentBinding>inflateInternal(inflater, R.layout.item_comment, null, false, component);
  }

  public static ItemCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an item_comment tree.
    return (ItemCommentBinding)bind(component, view, R.layout.item_comment);
  }
}

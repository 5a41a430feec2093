/*
 * Serves as Glide's request manager, so every request it starts is a GlideRequest. The as()
 * override is the one place builders are made, and the base asBitmap, asDrawable, asGif, asFile,
 * load and download methods go through it, which is why the casts on their results hold. Default
 * options set on the manager pass through setRequestOptions, which stores them as GlideOptions.
 */
package com.dravolia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.dravolia.util.GlideOptions;

import java.io.File;
import java.net.URL;

/**
 * A {@link RequestManager} that hands out {@link GlideRequest} builders and keeps its default
 * options as {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  @CheckResult
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    // Passes along this manager, Glide and Context, so the builder tracks its request under this
    // manager's lifecycle and starts with its defaults.
    return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
  }

  /**
   * Merges requestOptions into the current defaults instead of replacing them; synchronized like
   * the base method, because each new builder reads the defaults when it is created.
   */
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  /**
   * Replaces the defaults outright; the base method ends in setRequestOptions below, which
   * converts them to GlideOptions.
   */
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(
      @NonNull RequestOptions defaultRequestOptions) {
    return (GlideRequests) super.setDefaultRequestOptions(defaultRequestOptions);
  }

  /**
   * Makes the manager clear its requests when the lifecycle stops instead of only pausing them, so
   * their resources are freed sooner.
   */
  @Override
  public synchronized GlideRequests clearOnStop() {
    return (GlideRequests) super.clearOnStop();
  }

  /**
   * The listener is called for every request this manager starts, in addition to any listener set
   * on a single request.
   */
  @Override
  public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
    return (GlideRequests) super.addDefaultRequestListener(requestListener);
  }

  /**
   * @see RequestManager#asBitmap()
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    // Built as as(Bitmap.class) with Bitmap decoding forced, so the result is a GlideRequest typed
    // Bitmap.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  /**
   * @see RequestManager#asGif()
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<GifDrawable> asGif() {
    // Built through as(GifDrawable.class), so only sources that decode to a GifDrawable succeed.
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  /**
   * @see RequestManager#asDrawable()
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  /**
   * @see RequestManager#load(Bitmap)
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    // Each load overload starts from asDrawable(), so the result is typed Drawable whatever the
    // model.
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  /**
   * @see RequestManager#load(Drawable)
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  /**
   * @see RequestManager#load(String)
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  /**
   * @see RequestManager#load(Uri)
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  /**
   * @see RequestManager#load(File)
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  /**
   * @see RequestManager#load(Integer)
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  /**
   * @see RequestManager#load(URL)
   */
  @NonNull
  @CheckResult
  @Override
  @Deprecated
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  /**
   * @see RequestManager#load(byte[])
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * @see RequestManager#load(Object)
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * @see RequestManager#downloadOnly()
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> downloadOnly() {
    // Applies the base download-only options, so the result is the source File in the disk cache
    // rather than a decoded image.
    return (GlideRequest<File>) super.downloadOnly();
  }

  /**
   * @see RequestManager#download(Object)
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> download(@Nullable Object model) {
    // Same as downloadOnly() followed by load(model).
    return (GlideRequest<File>) super.download(model);
  }

  /**
   * @see RequestManager#asFile()
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> asFile() {
    // Returns the resource as a File and skips the memory cache, without the other download-only
    // settings.
    return (GlideRequest<File>) super.asFile();
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // An instance of GlideOptions is stored as given; anything else is copied onto a fresh
    // GlideOptions via apply(). For example, setDefaultRequestOptions(new
    // RequestOptions().centerCrop()) stores a GlideOptions that still center-crops.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}

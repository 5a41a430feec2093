package com.dravolia.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Small helpers shared by the older screens: sizes, image loading, system bars, network state
 * and the rewarded-ad call.
 */
public final class Tools {

    private Tools() {
    }

    /** dp to whole pixels for this display, e.g. 48dp is 144px at density 3. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** A poster into a card, cropped to fill it. */
    public static void onLoadMediaCoverAdapters(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .centerCrop()
                .placeholder(new ColorDrawable(Color.DKGRAY))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /** A channel logo cut to a circle. */
    public static void onLoadCircularChannel(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .circleCrop()
                .placeholder(new ColorDrawable(Color.DKGRAY))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /** An actor's photo cut to a circle; a null URL shows the grey placeholder. */
    public static void onLoadCastAvatar(Context context, ImageView imageView, String url) {
        ColorDrawable placeholder = new ColorDrawable(Color.DKGRAY);
        Glide.with(context.getApplicationContext())
                .load(url)
                .circleCrop()
                .placeholder(placeholder)
                .fallback(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Hides (hide true) or shows the status and navigation bars after delayMillis; hidden bars come
     * back for a moment on a swipe from the edge.
     */
    @SuppressWarnings("deprecation")
    public static void hideSystemPlayerUi(Activity activity, boolean hide, int delayMillis) {
        Runnable apply = () -> {
            View decor = activity.getWindow().getDecorView();
            if (hide) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        };
        if (delayMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(apply, delayMillis);
        } else {
            apply.run();
        }
    }

    /** Lets the content draw under transparent status and navigation bars. */
    @SuppressWarnings("deprecation")
    public static void setSystemBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /** True when the device has a network that reaches the internet. */
    public static boolean checkIfHasNetwork(Context context) {
        return context != null && NetworkUtils.isConnectionAvailable(context);
    }

    /**
     * The package that installed this app, e.g. "com.android.vending"; "unknown" when the system
     * does not say (sideloaded or adb installs).
     */
    @SuppressWarnings("deprecation")
    public static String checkPlayerInstallSource(Context context) {
        String installer = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo info = context.getPackageManager().getInstallSourceInfo(context.getPackageName());
                installer = info.getInstallingPackageName();
            } else {
                installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            }
        } catch (Exception ignored) {
            // Reported as unknown.
        }
        return installer != null && !installer.isEmpty() ? installer : "unknown";
    }

    /**
     * Rewarded ads are not part of this build: no ad can be loaded, so onFailed runs on the main
     * thread and onRewarded never does.
     */
    public static void onLoadRewardedAdWithSSV(Activity activity, String adUnitId, String userId,
                                               Runnable onRewarded, Runnable onFailed) {
        new Handler(Looper.getMainLooper()).post(onFailed);
    }
}

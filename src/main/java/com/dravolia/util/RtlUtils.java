/*
 * Static helpers that report whether the current configuration lays out right to left and that
 * switch views, text and icons to follow the locale's direction. isRtl decides the direction from
 * the configuration, and maybeMirrorIcon relies on it to flip arrow icons. applyLocaleDirection
 * walks a whole view tree, while the other helpers adjust the gravity, alignment or padding of a
 * single view. Every public helper that takes a view returns without effect when given null.
 */
package com.dravolia.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.util.Locale;

public final class RtlUtils {

    /**
     * Private, so the class is used only through its static methods.
     */
    private RtlUtils() {
    }

    /**
     * Returns true when the device/app configuration is RTL (e.g. Arabic).
     */
    public static boolean isRtl(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // From API 17 the configuration carries a resolved layout direction, so that value is used
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return config.getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL;
        }
        // Older releases lack it, so the direction is inferred from the locale's name in its own
        // language. For an English locale the name starts with 'E', which is left-to-right, so
        // false is returned.
        Locale locale = config.locale;
        // A null locale or an empty display name yields false before charAt could fail.
        if (locale == null) {
            return false;
        }
        String displayName = locale.getDisplayName(locale);
        if (displayName.isEmpty()) {
            return false;
        }
        // Only the first character decides, and both the general and the Arabic right-to-left
        // classes count as RTL.
        int direction = Character.getDirectionality(displayName.charAt(0));
        return direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Makes the view and all its children follow the locale's layout and text direction.
     */
    public static void applyLocaleDirection(View root) {
        if (root == null) {
            return;
        }
        // LAYOUT_DIRECTION_LOCALE makes the view resolve start and end from the current locale
        // instead of from its parent.
        ViewCompat.setLayoutDirection(root, ViewCompat.LAYOUT_DIRECTION_LOCALE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Only an inherited text direction is replaced, so a direction already set explicitly
            // on a view is kept.
            if (root.getTextDirection() == View.TEXT_DIRECTION_INHERIT) {
                root.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            }
        }
        // TextViews get the same inherited-only rule, applied through their own reference.
        if (root instanceof TextView) {
            TextView tv = (TextView) root;
            if (tv.getTextDirection() == View.TEXT_DIRECTION_INHERIT) {
                tv.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            }
        }
        // The recursion is depth first, so every descendant of a ViewGroup is visited, however
        // deep the tree is.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyLocaleDirection(group.getChildAt(i));
            }
        }
    }

    /**
     * Ensures text flows start-to-end so Arabic paragraphs align to the right in RTL.
     */
    public static void setTextStart(TextView textView) {
        if (textView == null) {
            return;
        }
        // The locale direction decides how the text flows. VIEW_START pins paragraphs to the
        // view's leading edge, which is the right edge when the view resolves RTL.
        textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
    }

    /**
     * Applies start gravity so single-line labels hug the leading edge (right in RTL).
     */
    public static void setGravityStart(TextView textView) {
        if (textView == null) {
            return;
        }
        int gravity = textView.getGravity();
        // Vertical bits are kept and horizontal bits replaced. For example, CENTER (0x11) masked
        // with 0x70 leaves CENTER_VERTICAL (0x10), giving START | CENTER_VERTICAL.
        textView.setGravity((gravity & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.START);
        // Text direction and start alignment are then set through setTextStart, so gravity and
        // alignment both point to the leading edge.
        setTextStart(textView);
    }

    /**
     * Uses relative (start/end) padding so inset follows the UI direction.
     */
    public static void setPaddingStartEnd(View view, int startPx, int topPx, int endPx, int bottomPx) {
        if (view == null) {
            return;
        }
        // Relative padding is mapped to left or right by the view's resolved direction, so startPx
        // lands on the right side in RTL.
        ViewCompat.setPaddingRelative(view, startPx, topPx, endPx, bottomPx);
    }

    /**
     * Mirrors decorative directional icons (chevrons, arrows) for RTL layouts.
     */
    public static void maybeMirrorIcon(ImageView icon, boolean directionalArrow) {
        if (icon == null) {
            return;
        }
        // An icon flips only when it is flagged as directional and the context resolves RTL.
        boolean mirror = directionalArrow && isRtl(icon.getContext());
        // Setting 1f in the other case clears a flip left by an earlier call on the same view.
        icon.setScaleX(mirror ? -1f : 1f);
        Drawable drawable = icon.getDrawable();
        if (drawable != null) {
            // Auto-mirroring is turned off so the drawable does not also flip itself on top of the
            // -1 scale, which would cancel the mirroring.
            drawable.setAutoMirrored(false);
        }
    }
}

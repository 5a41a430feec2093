/*
 * Swaps view typefaces for the app's font family at a matching weight. LocaleUtils picks Inter or
 * Cairo from the current resources. The tree walk retypes each TextView, restyles Toolbar titles
 * and recolors TabLayouts. Dialogs get their locale direction set before the walk. Loaded fonts
 * are cached by resource id. Each applyCairo* method only delegates to its applyAppTypography*
 * counterpart.
 */
package com.dravolia.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.dravolia.R;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

public final class FontHelper {

    /**
     * Shared by every caller and read or written only inside the synchronized block in getCached.
     * Inter and Cairo ids are separate keys, so a locale change selects other entries rather than
     * stale ones.
     */
    private static final Map<Integer, Typeface> TYPEFACE_CACHE = new HashMap<>();

    private FontHelper() {
    }

    public static void applyCairoToTextViews(View root) {
        applyAppTypographyToTextViews(root);
    }

    /**
     * Depth-first recursion. Toolbar and TabLayout are ViewGroups, so after their own handling
     * their children are walked as well.
     */
    public static void applyAppTypographyToTextViews(View root) {
        if (root == null) {
            return;
        }
        if (root instanceof TextView) {
            applyAppTypography((TextView) root);
        }

        if (root instanceof Toolbar) {
            applyAppTypographyToToolbar((Toolbar) root);
        } else if (root instanceof TabLayout) {
            applyAppTypographyToTabLayout((TabLayout) root);
        }

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyAppTypographyToTextViews(group.getChildAt(i));
            }
        }
    }

    public static void applyCairo(TextView textView) {
        applyAppTypography(textView);
    }

    public static void applyAppTypography(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(typefaceForStyle(textView.getContext(), textView.getTypeface()));
    }

    public static void applyCairoToToolbar(Toolbar toolbar) {
        applyAppTypographyToToolbar(toolbar);
    }

    public static void applyAppTypographyToToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        toolbar.setTitleTextAppearance(toolbar.getContext(), R.style.CairoToolbarTitle);
        toolbar.setSubtitleTextAppearance(toolbar.getContext(), R.style.CairoToolbarSubtitle);
    }

    public static void applyCairoToTabLayout(TabLayout tabLayout) {
        applyAppTypographyToTabLayout(tabLayout);
    }

    public static void applyAppTypographyToTabLayout(TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }

        tabLayout.setTabTextColors(
                tabLayout.getResources().getColor(R.color.grey_20),
                tabLayout.getResources().getColor(R.color.golden_gate)
        );
        // The walk is queued on the view's message queue rather than run now, so tab views present
        // when it runs are retyped.
        tabLayout.post(() -> {
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                applyAppTypographyToTextViews(tabLayout.getChildAt(i));
            }
        });
    }

    public static void applyCairoToDialog(Dialog dialog) {
        applyAppTypographyToDialog(dialog);
    }

    public static void applyAppTypographyToDialog(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        RtlUtils.applyLocaleDirection(dialog.getWindow().getDecorView());
        applyAppTypographyToTextViews(dialog.getWindow().getDecorView());
    }

    /**
     * From API 28 on, weight picks the face: 700 or more gives bold, 600 semibold, 500 medium, and
     * 550 maps to medium. Below API 28 only the bold style bit matters, and any other typeface is
     * returned unchanged rather than replaced with regular.
     */
    private static Typeface typefaceForStyle(Context context, Typeface current) {
        if (current == null) {
            return getRegular(context);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int weight = current.getWeight();
            if (weight >= 700) return getBold(context);
            if (weight >= 600) return getSemiBold(context);
            if (weight >= 500) return getMedium(context);
            return getRegular(context);
        }

        int style = current.getStyle();
        if ((style & Typeface.BOLD) == Typeface.BOLD || (style & Typeface.BOLD_ITALIC) == Typeface.BOLD_ITALIC) {
            return getBold(context);
        }
        return current;
    }

    public static Typeface getRegular(Context context) {
        return getCached(context, fontResId(context, R.font.inter_regular, R.font.cairo_regular));
    }

    public static Typeface getMedium(Context context) {
        return getCached(context, fontResId(context, R.font.inter_medium, R.font.cairo_medium));
    }

    public static Typeface getSemiBold(Context context) {
        return getCached(context, fontResId(context, R.font.inter_semibold, R.font.cairo_semibold));
    }

    public static Typeface getBold(Context context) {
        return getCached(context, fontResId(context, R.font.inter_bold, R.font.cairo_bold));
    }

    /**
     * Re-evaluated on every call, so the family follows the resources' current locale.
     */
    private static int fontResId(Context context, int interResId, int cairoResId) {
        return LocaleUtils.shouldUseInterFont(context.getResources()) ? interResId : cairoResId;
    }

    /**
     * Fonts load through the application context, so the cached object is not tied to the caller's
     * context. A null result is cached as Typeface.DEFAULT, so a missing font is not requested
     * again.
     */
    private static Typeface getCached(Context context, int fontResId) {
        synchronized (TYPEFACE_CACHE) {
            Typeface cached = TYPEFACE_CACHE.get(fontResId);
            if (cached != null) {
                return cached;
            }

            Context appContext = context.getApplicationContext();
            Typeface typeface = ResourcesCompat.getFont(appContext, fontResId);
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
            }
            TYPEFACE_CACHE.put(fontResId, typeface);
            return typeface;
        }
    }
}

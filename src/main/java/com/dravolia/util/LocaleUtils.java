/*
 * Turns stored language codes into BCP 47 tags, applies them as the app's locale through
 * AppCompat, and decides layout direction and font choice from locales. Codes may come in Android
 * resource form or with underscores; the code-taking methods normalize them through toLanguageTag,
 * which falls back to "ar" for an empty code.
 */
package com.dravolia.util;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.util.Locale;

/**
 * Centralizes locale and layout-direction decisions.
 */
public final class LocaleUtils {

    private LocaleUtils() {}

    public static Locale localeFromCode(String code) {
        return Locale.forLanguageTag(toLanguageTag(code));
    }

    public static String toLanguageTag(String code) {
        // Null or empty gives "ar"; otherwise "zh-rTW" becomes "zh-TW" and " pt_BR " becomes
        // "pt-BR".
        if (TextUtils.isEmpty(code)) return "ar";
        return code.trim().replace("-r", "-").replace('_', '-');
    }

    public static void syncApplicationLanguage(SharedPreferences prefs) {
        // Uses "ar", the same default as toLanguageTag, when no language was saved.
        setApplicationLanguage(prefs.getString("selectedLanguage", "ar"));
    }

    public static void setApplicationLanguage(String languageCode) {
        // AppCompat applies this list as the app-wide locale, separate from the device language.
        AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.forLanguageTags(toLanguageTag(languageCode)));
    }

    public static String getLanguageDisplayName(String code) {
        Locale locale = localeFromCode(code);
        // The name is written in the language itself, so "fr" gives "français", and its first
        // letter is then uppercased with that locale's rules, giving "Français".
        String name = locale.getDisplayName(locale);
        // An empty display name falls back to the normalized tag in upper case.
        if (TextUtils.isEmpty(name)) return toLanguageTag(code).toUpperCase(Locale.ROOT);
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public static void applyLocale(Resources resources, String code) {
        // Same as the four-argument form; both end in setApplicationLanguage.
        applyLocale(resources, code, true, false);
    }

    /**
     * Delegates to {@link #setApplicationLanguage(String)}; the resources and flags are not used.
     */
    public static void applyLocale(Resources resources, String code,
            boolean languageSwitchingEnabled, boolean manualRtlEnabled) {
        setApplicationLanguage(code);
    }

    public static int layoutDirectionForLanguage(String code) {
        return TextUtils.getLayoutDirectionFromLocale(localeFromCode(code));
    }

    public static boolean isRtl(Locale locale) {
        return locale != null
                && TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    public static Locale currentLocale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // From API 24 the first locale of the configured list is the primary one; earlier releases
        // have only the single deprecated field, which can be null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return configuration.getLocales().get(0);
        return configuration.locale == null ? Locale.getDefault() : configuration.locale;
    }

    public static boolean shouldUseInterFont(Resources resources) {
        Locale locale = currentLocale(resources);
        // Inter is chosen for any locale that is not RTL, including a null one, since isRtl treats
        // null as not RTL.
        return !isRtl(locale);
    }

    /** Applies the layout direction with RTL support enabled and no manual RTL override. */
    public static void applyLayoutDirection(View rootView, String code) {
        applyLayoutDirection(rootView, code, true, false);
    }

    /**
     * Applies the requested layout direction and resolves text direction from the locale.
     */
    public static void applyLayoutDirection(View rootView, String code,
            boolean rtlLayoutEnabled, boolean manualRtlEnabled) {
        if (rootView == null) return;
        boolean rtl = shouldUseRtl(code, rtlLayoutEnabled, manualRtlEnabled);
        rootView.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // Text direction follows the locale independently of the layout direction chosen above.
        rootView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }

    public static boolean shouldUseRtl(String code, boolean rtlLayoutEnabled,
            boolean manualRtlEnabled) {
        // With RTL layout disabled the result is LTR whatever the language; otherwise any one of
        // the three checks is enough, so code "en" on a device whose system locale is Arabic still
        // gives RTL.
        if (!rtlLayoutEnabled) return false;
        return manualRtlEnabled
                || layoutDirectionForLanguage(code) == View.LAYOUT_DIRECTION_RTL
                || systemLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private static int systemLayoutDirection() {
        // Resources.getSystem() reflects the device configuration rather than the app locale set
        // through AppCompat, so the phone's own language counts here.
        Configuration configuration = Resources.getSystem().getConfiguration();
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? configuration.getLocales().get(0)
                : configuration.locale;
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}

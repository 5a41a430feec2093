/*
 * Saves a language code in a private preferences file and builds a Context whose configuration
 * uses that locale and its text direction. wrapContext reads the saved code, defaulting to "ar",
 * and hands it to applyLocale, so setLanguage must run before the next wrap for a change to
 * appear.
 */
package com.dravolia.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleHelper {

    fun applyLocale(context: Context, langCode: String): Context {
        val locale = Locale(langCode)
        // This changes the process-wide default locale as well as the returned Context.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        return context.createConfigurationContext(config)
    }

    fun wrapContext(context: Context): Context {
        val prefs = context.getSharedPreferences("egybest_locale", Context.MODE_PRIVATE)
        val code = prefs.getString("app_language", "ar") ?: "ar"
        return applyLocale(context, code)
    }

    fun setLanguage(context: Context, langCode: String) {
        context.getSharedPreferences("egybest_locale", Context.MODE_PRIVATE)
            .edit().putString("app_language", langCode).commit()
    }

    fun getLanguage(context: Context): String {
        return context.getSharedPreferences("egybest_locale", Context.MODE_PRIVATE)
            .getString("app_language", "ar") ?: "ar"
    }

    /**
     * Tells an explicit choice apart from the "ar" fallback that getLanguage returns when nothing
     * is stored.
     */
    fun hasLanguageBeenSet(context: Context): Boolean {
        return context.getSharedPreferences("egybest_locale", Context.MODE_PRIVATE)
            .contains("app_language")
    }
}

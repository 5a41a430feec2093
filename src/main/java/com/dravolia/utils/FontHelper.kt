/*
 * Loads the bold and regular fonts from app assets once each and caches them, falling back to
 * system sans-serif faces when an asset cannot be read. Double-checked locking on the volatile
 * fields means only the first caller creates each typeface.
 */
package com.dravolia.utils

import android.content.Context
import android.graphics.Typeface

object FontHelper {

    @Volatile private var cachedBold: Typeface? = null
    @Volatile private var cachedRegular: Typeface? = null

    fun getBold(context: Context): Typeface = cachedBold ?: synchronized(this) {
        cachedBold ?: try {
            Typeface.createFromAsset(context.assets, "fonts/cairobold.ttf")
        } catch (_: Exception) {
            Typeface.create("sans-serif-medium", Typeface.BOLD)
        }.also { cachedBold = it }
    }

    fun getRegular(context: Context): Typeface = cachedRegular ?: synchronized(this) {
        cachedRegular ?: try {
            Typeface.createFromAsset(context.assets, "fonts/cairo.ttf")
        } catch (_: Exception) {
            Typeface.create("sans-serif", Typeface.NORMAL)
        }.also { cachedRegular = it }
    }

    /**
     * Returns the bold face.
     */
    fun get(context: Context): Typeface = getBold(context)
}

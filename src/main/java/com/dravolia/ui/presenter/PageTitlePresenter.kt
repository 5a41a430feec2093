/*
 * Renders a String item as a large white title TextView that is built in code rather than
 * inflated. Margins are raw pixels, not scaled by density, and the text size is 36 sp.
 */
package com.dravolia.ui.presenter

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.dravolia.utils.FontHelper

/**
 * Simple presenter for page title items.
 * Displays large bold white text, start-aligned, with margins.
 */
class PageTitlePresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val textView = TextView(parent.context).apply {
            val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.topMargin = 48
            lp.bottomMargin = 24
            lp.marginStart = 48
            layoutParams = lp
            // The margins above are pixel values: 48 top and start, 24 bottom.
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            textSize = 36f
            setTextColor(Color.WHITE)
            typeface = FontHelper.getBold(context)
            // Applies bold style on top of the typeface from FontHelper.getBold.
            setTypeface(typeface, Typeface.BOLD)
        }
        return Presenter.ViewHolder(textView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        val tv = viewHolder.view as TextView
        // Null or non-String items show empty text.
        tv.text = item as? String ?: ""
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
}

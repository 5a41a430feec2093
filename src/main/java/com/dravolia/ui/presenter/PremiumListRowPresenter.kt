/*
 * A Leanback list row with a small focus zoom and no shadows or select dimming. Clipping is turned
 * off on the row and its direct children at creation, so zoomed cards can draw past their bounds.
 * The nested SectionHeaderPresenter builds each header as a rounded, tinted TextView in code,
 * sized in dp. HeroListRowPresenter uses the same header presenter. Header alpha then follows the
 * select level between 0.35 and 0.5.
 */
package com.dravolia.ui.presenter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowPresenter
import com.dravolia.utils.FontHelper

/**
 * ListRow presenter without shadows or select dimming.
 * Row headers use SectionHeaderPresenter.
 */
class PremiumListRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL) {

    init {
        setShadowEnabled(false)
        setSelectEffectEnabled(false)
        headerPresenter = SectionHeaderPresenter()
    }

    override fun isUsingDefaultListSelectEffect(): Boolean = false

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val vh = super.createRowViewHolder(parent)
        // Clipping is disabled on the row and its direct children so that
        // scaled and elevated cards aren't clipped
        (vh.view as? ViewGroup)?.let { vg ->
            vg.clipChildren = false
            vg.clipToPadding = false
            // This runs only at creation, so deeper descendants and children added later keep
            // their clipping.
            for (i in 0 until vg.childCount) {
                val child = vg.getChildAt(i)
                (child as? ViewGroup)?.let {
                    it.clipChildren = false
                    it.clipToPadding = false
                }
            }
        }
        return vh
    }

    /**
     * Header presenter showing the row name as a rounded, tinted label.
     */
    class SectionHeaderPresenter : RowHeaderPresenter() {

        override fun onCreateViewHolder(parent: ViewGroup): RowHeaderPresenter.ViewHolder {
            val ctx = parent.context
            // All header sizes below are dp values multiplied by this density.
            val dp = ctx.resources.displayMetrics.density

            val textView = TextView(ctx).apply {
                typeface = FontHelper.getBold(ctx)
                textSize = 17f
                setTextColor(Color.WHITE)
                includeFontPadding = false
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                gravity = Gravity.CENTER
                // Starts at 0.6, but onSelectLevelChanged replaces it with 0.35 to 0.5.
                alpha = 0.6f
                letterSpacing = 0.05f

                // At density 2.0 this gives 40 px horizontal and 16 px vertical padding, and a 32
                // px corner radius.
                val padH = (20 * dp).toInt()
                val padV = (8 * dp).toInt()
                setPadding(padH, padV, padH, padV)

                val bg = GradientDrawable().apply {
                    cornerRadius = 16 * dp
                    setColor(Color.parseColor("#1AE50914")) // Very faint red tint
                }
                background = bg

                val lp = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.bottomMargin = (4 * dp).toInt()
                layoutParams = lp
            }

            return RowHeaderPresenter.ViewHolder(textView)
        }

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
            val header = when (item) {
                is ListRow -> item.headerItem
                is Row -> item.headerItem
                else -> null
            }
            // A holder whose view is not a TextView is left unchanged.
            val tv = viewHolder.view as? TextView ?: return
            tv.text = header?.name ?: ""
        }

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}

        override fun onSelectLevelChanged(holder: RowHeaderPresenter.ViewHolder) {
            // Level 0 gives 0.35 and level 1 gives 0.5.
            holder.view.alpha = 0.35f + (0.15f * holder.getSelectLevel())
        }
    }
}

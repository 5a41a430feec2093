/*
 * Lays out a hero-sized Leanback list row that has no focus zoom, no shadows and no select
 * dimming. It borrows the section header style from PremiumListRowPresenter. All of the custom
 * work happens once per row view in createRowViewHolder: it zeroes the grid's horizontal padding,
 * turns off clipping, and sets a negative start margin plus a density-scaled top margin.
 */
package com.dravolia.ui.presenter

import android.view.ViewGroup
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

class HeroListRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {

    init {
        setShadowEnabled(false)
        setSelectEffectEnabled(false)
        // Row headers share PremiumListRowPresenter's pill-style header presenter.
        headerPresenter = PremiumListRowPresenter.SectionHeaderPresenter()
    }

    /**
     * Returning false stops ListRowPresenter from dimming item views as the row's select level
     * changes.
     */
    override fun isUsingDefaultListSelectEffect(): Boolean = false

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val vh = super.createRowViewHolder(parent)
        val lvh = vh as ListRowPresenter.ViewHolder
        // Only the horizontal padding is cleared; the grid's existing top and bottom padding are
        // kept.
        lvh.gridView.setPadding(0, lvh.gridView.paddingTop, 0, lvh.gridView.paddingBottom)
        lvh.gridView.clipChildren = false
        lvh.gridView.clipToPadding = false

        // A new row view has no layout params yet; the row gets the grid's default ones.
        val lp = (vh.view.layoutParams ?: android.view.ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )) as? android.view.ViewGroup.MarginLayoutParams
        // lp is null when the existing params are not MarginLayoutParams, so the margins are
        // skipped. The -56 is in raw pixels and is not scaled by density.
        lp?.marginStart = -56
        
        // Top margin in dp, converted with the display density
        val density = parent.context.resources.displayMetrics.density
        val targetDp = 370
        // At density 2.0 this gives 370 * 2.0 = 740 px.
        lp?.topMargin = (targetDp * density).toInt()
        vh.view.layoutParams = lp


        (vh.view as? android.view.ViewGroup)?.clipChildren = false
        (vh.view as? android.view.ViewGroup)?.clipToPadding = false
        return vh
    }
}

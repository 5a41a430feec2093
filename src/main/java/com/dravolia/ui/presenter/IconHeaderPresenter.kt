/*
 * Draws the icon-and-label headers of a Leanback row header list from the item_menu_header layout.
 * Binding reads the row's header item and shows an icon only for IconHeaderItem; otherwise it
 * shows just the label. Selection changes then blend the alpha and scale and switch the colours
 * and the indicator. The expanded or collapsed sub-layout is chosen by the companion flag
 * headersExpanded, which every instance shares. The flag is only read at bind and at select-level
 * changes, so a change shows up on those calls. unselectedAlphaValue is written when a holder is
 * created and read on selection, so creation must come first.
 */
package com.dravolia.ui.presenter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import com.dravolia.R
import com.dravolia.ui.model.IconHeaderItem
import com.dravolia.utils.FontHelper

class IconHeaderPresenter : RowHeaderPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // Unselected alpha from the Leanback resources, 0.5 if it can't be read
        val unselectedAlpha = try {
            // With base and pbase both 1, getFraction returns the resource's fraction value as is;
            // any lookup failure falls back to 0.5.
            parent.resources.getFraction(androidx.leanback.R.fraction.lb_browse_header_unselect_alpha, 1, 1)
        } catch (ignored: Exception) { 0.5f }
        // This is a per-presenter field, overwritten each time a holder is created.
        unselectedAlphaValue = unselectedAlpha

        val view = inflater(parent).inflate(R.layout.item_menu_header, parent, false)
        // Start dim
        view.alpha = unselectedAlphaValue
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        val view = viewHolder.view
        // ListRow is a Row, so both branches read headerItem; any other item gives a null header.
        val resolvedItem = when (item) {
            is ListRow -> item.headerItem
            is Row -> item.headerItem
            else -> null
        }

        val headerExpanded = view.findViewById<LinearLayout>(R.id.header_expanded)
        val headerCollapsed = view.findViewById<FrameLayout>(R.id.header_collapsed)
        // These three views are force-unwrapped, so the layout must contain them or bind throws;
        // the expanded and collapsed containers may be missing.
        val headerIcon = view.findViewById<ImageView>(R.id.header_icon)!!
        val headerIconCollapsed = view.findViewById<ImageView>(R.id.header_icon_collapsed)!!
        val headerLabel = view.findViewById<TextView>(R.id.header_label)!!
        
        // Icon shown only for IconHeaderItem
        if (resolvedItem is IconHeaderItem) {
            headerIcon.setImageResource(resolvedItem.iconResId)
            headerIconCollapsed.setImageResource(resolvedItem.iconResId)
            // Bind always starts with the dim tint; onSelectLevelChanged switches it to the accent
            // colour once selected.
            val dimColor = Color.parseColor("#6B7C93")
            headerIcon.setColorFilter(dimColor)
            headerIconCollapsed.setColorFilter(dimColor)
            headerIcon.visibility = View.VISIBLE
            headerLabel.text = resolvedItem.name
        } else {
            headerIcon.visibility = View.GONE
            // Without an icon resource the collapsed icon image is cleared so a recycled view
            // doesn't keep an old icon.
            headerIconCollapsed.setImageDrawable(null)
            // A null header leaves the label empty.
            headerLabel.text = resolvedItem?.name ?: ""
        }
        
        // This is the unselected label style, matching the else branch of onSelectLevelChanged.
        headerLabel.typeface = FontHelper.get(view.context)
        headerLabel.textSize = 15f
        headerLabel.setTextColor(Color.parseColor("#A0AEC0"))
        
        applyState(headerExpanded, headerCollapsed)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}

    override fun onSelectLevelChanged(holder: ViewHolder) {
        val selectLevel = holder.getSelectLevel()
        // Alpha runs linearly from the unselected value to 1. With 0.5 at level 0.5 that is 0.5 +
        // 0.5 * 0.5 = 0.75.
        holder.view.alpha = unselectedAlphaValue + (1.0f - unselectedAlphaValue) * selectLevel

        // Find views
        val icon = holder.view.findViewById<ImageView>(R.id.header_icon)
        val iconCollapsed = holder.view.findViewById<ImageView>(R.id.header_icon_collapsed)
        val label = holder.view.findViewById<TextView>(R.id.header_label)
        val indicator = holder.view.findViewById<android.view.View>(R.id.active_indicator)
        
        val accentColor = ContextCompat.getColor(holder.view.context, R.color.colorAccent)
        val dimColor = Color.parseColor("#6B7C93")
        // Colours, weight and indicator switch all at once at level 0.5, while alpha and scale
        // change smoothly.
        val isSelected = selectLevel >= 0.5f
        
        // Update Colors
        icon?.setColorFilter(if (isSelected) accentColor else dimColor)
        iconCollapsed?.setColorFilter(if (isSelected) accentColor else dimColor)
        
        if (isSelected) {
            label?.setTextColor(Color.WHITE)
            // Keeps the current font and only applies bold style.
            label?.setTypeface(label.typeface, Typeface.BOLD)
            indicator?.visibility = View.VISIBLE
        } else {
            label?.setTextColor(Color.parseColor("#A0AEC0"))
            label?.setTypeface(FontHelper.get(holder.view.context), Typeface.NORMAL)
            indicator?.visibility = View.INVISIBLE
        }
        
        // Scale expressiveness
        val scale = 1.0f + (0.15f * selectLevel)
        holder.view.scaleX = scale
        holder.view.scaleY = scale
        
        // Re-applied here so a change to headersExpanded shows up on the next selection change
        // without a rebind.
        applyState(
            holder.view.findViewById<LinearLayout>(R.id.header_expanded),
            holder.view.findViewById<FrameLayout>(R.id.header_collapsed)
        )
    }

    private fun applyState(expanded: LinearLayout?, collapsed: FrameLayout?) {
        if (headersExpanded) {
            expanded?.visibility = View.VISIBLE
            collapsed?.visibility = View.GONE
        } else {
            expanded?.visibility = View.GONE
            collapsed?.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Mutable global state shared by all instances and rows.
         */
        var headersExpanded = true
    }

    private fun inflater(parent: ViewGroup) = LayoutInflater.from(parent.context)

    /**
     * Stays 0.5 until the first holder is created.
     */
    private var unselectedAlphaValue: Float = 0.5f
}

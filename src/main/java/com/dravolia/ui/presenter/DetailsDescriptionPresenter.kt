/*
 * Fills a Leanback details description from a MediaDetail: a title, a one-line summary and the
 * overview, setting font, size and colour on each view at every bind.
 */
package com.dravolia.ui.presenter

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import com.dravolia.data.model.MediaDetail
import com.dravolia.utils.FontHelper

class DetailsDescriptionPresenter : AbstractDetailsDescriptionPresenter() {

    override fun onBindDescription(vh: ViewHolder, item: Any) {
        val detail   = item as MediaDetail
        val cairo    = FontHelper.get(vh.view.context)

        vh.title.text     = detail.displayName
        vh.title.typeface = cairo
        vh.title.textSize = 28f
        vh.title.setTextColor(android.graphics.Color.WHITE)

        // A bullet separator is added only when text already comes before it, so missing fields
        // leave no stray separators; e.g. 2021, runtime 120, vote 7.5 and four genres give year,
        // runtime, star rating and the first three genres.
        vh.subtitle.text = buildString {
            // firstAirDate is read only when releaseDate is null, because a successful append
            // returns a non-null builder.
            detail.releaseDate?.take(4)?.let { append(it) }
                ?: detail.firstAirDate?.take(4)?.let { append(it) }
            detail.runtime?.let {
                if (isNotEmpty()) append("  •  ")
                append("$it دقيقة")
            }
            detail.voteAverage?.let {
                if (isNotEmpty()) append("  •  ")
                append("★ $it")
            }
            // Null genre names are dropped, and if none remain the genre part and its separator
            // are skipped.
            detail.genres?.take(3)?.mapNotNull { it.name }
                ?.takeIf { it.isNotEmpty() }
                ?.let { genres ->
                    if (isNotEmpty()) append("  •  ")
                    append(genres.joinToString(" / "))
                }
        }
        vh.subtitle.typeface = cairo
        vh.subtitle.textSize = 15f
        vh.subtitle.setTextColor(android.graphics.Color.parseColor("#A0AEC0"))

        vh.body.text     = detail.overview ?: ""
        vh.body.typeface = cairo
        vh.body.textSize = 14f
        vh.body.setTextColor(android.graphics.Color.parseColor("#6B7C93"))
        vh.body.maxLines = 6
    }
}

/*
 * Shows the home screen as a vertical list of titled sections, each backed by either an
 * auto-advancing featured ViewPager2 with page dots or a horizontal RecyclerView. The inner
 * adapter for that RecyclerView is chosen from sectionType. getItemViewType picks the layout, and
 * the slider path runs only when the inflated layout supplies a pager. The slider's handler,
 * runnable and page callback are stored on the holder, so a rebind first tears down the previous
 * set before creating a new one. The holder's attach listener pauses the auto-scroll while the
 * pager is off screen and resumes it when the pager returns.
 */
package com.dravolia.ui.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.dravolia.R
import com.dravolia.data.model.HomeSection
import com.dravolia.data.model.Media
import com.dravolia.utils.FontHelper

class HomeSectionAdapter(
    private val sections: List<HomeSection>,
    private val onItemClick: (Media) -> Unit,
    private val onDeleteContinueWatching: ((Media) -> Unit)? = null,
    private val onDeleteFavorite: ((Media) -> Unit)? = null
) : RecyclerView.Adapter<HomeSectionAdapter.SectionViewHolder>() {

    companion object {
        private const val TYPE_FEATURED = 0
        private const val TYPE_NORMAL = 1
    }

    override fun getItemViewType(position: Int): Int {
        // "featured" maps to 0; every other sectionType, including null, maps to 1.
        return if (sections[position].sectionType == "featured") TYPE_FEATURED else TYPE_NORMAL
    }

    // آخر context مرتبط بالـ adapter
    private var cachedCtx: Context? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        cachedCtx = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        cachedCtx = parent.context
        val layout = when (viewType) {
            TYPE_FEATURED -> R.layout.item_home_section_featured
            else -> R.layout.item_home_section
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return SectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = sections[position]
        val ctx = holder.itemView.context
        holder.title.text = section.title
        holder.title.typeface = FontHelper.getBold(ctx)

        // Both checks are needed: the slider is set up only if the layout actually contains
        // viewPagerFeatured, and otherwise the section falls back to the horizontal list.
        if (section.sectionType == "featured" && holder.viewPager != null) {
            setupFeaturedSlider(holder, section.items)
        } else {
            // The layout manager and inner adapter are replaced on every bind, so a recycled row
            // never shows another section's items.
            holder.recycler.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            holder.recycler.setHasFixedSize(true)
            // Unrecognised types fall back to MediaAdapter. "continue" receives a mutable copy, so
            // changes made by its adapter do not alter section.items.
            holder.recycler.adapter = when (section.sectionType) {
                "latest_ep", "latest_ep_anime" -> EpisodeAdapter(section.items, onItemClick)
                "actors"            -> CastCircleAdapter(section.items, onItemClick)
                "livetv", "collections" -> CollectionCardAdapter(section.items, onItemClick)
                "continue"          -> ContinueWatchingAdapter(
                    section.items.toMutableList(), onItemClick, onDeleteContinueWatching)
                else                -> if (onDeleteFavorite != null) {
                    // The delete callback is passed to MediaAdapter only when the caller supplied
                    // one.
                    MediaAdapter(section.items, true, onItemClick, onDeleteFavorite)
                } else {
                    MediaAdapter(section.items, true, onItemClick)
                }
            }
        }
    }

    private fun setupFeaturedSlider(
        holder: SectionViewHolder,
        items: List<Media>
    ) {
        // If either view is missing, the method returns without touching the slider.
        val vp     = holder.viewPager       ?: return
        val dots   = holder.dotsContainer   ?: return

        // إلغاء التحكم السابق — يشمل pageCallback القديم
        holder.autoScrollHandler?.removeCallbacksAndMessages(null)
        // Nulling the runnable stops the attach listener from restarting the old loop, even when
        // the new item list is too short to scroll.
        holder.autoScrollRunnable = null
        // Without this unregister, callbacks from earlier binds would keep repainting dot views
        // that no longer exist.
        holder.pageCallback?.let { vp.unregisterOnPageChangeCallback(it) }

        // ViewPager2 — يُعاد ضبطه فقط إذا لم يكن لديه Adapter
        if (vp.adapter == null) {
            // The adapter is created only for a pager that has none. Later binds keep the existing
            // adapter and its item list.
            vp.adapter = FeaturedAdapter(items, onItemClick)
        }

        // نقاط الصفحات
        dots.removeAllViews()
        // Builds one dot per item, each 7dp square with 4dp side margins; at density 2.0 that is a
        // 14px dot with 8px margins.
        val dotViews = items.indices.map { i ->
            View(dots.context).apply {
                val size = (7 * resources.displayMetrics.density).toInt()
                val mar  = (4 * resources.displayMetrics.density).toInt()
                layoutParams = LinearLayout.LayoutParams(size, size).also { lp ->
                    lp.setMargins(mar, 0, mar, 0)
                }
                setBackgroundResource(R.drawable.bg_dot_inactive)
                dots.addView(this)
            }
        }

        // تفعيل نقطة الصفحة الحالية
        if (dotViews.isNotEmpty()) {
            // The guard above matters because coerceIn(0, -1) would throw. A currentItem of 5 with
            // 3 items clamps to 2.
            val current = vp.currentItem.coerceIn(0, items.size - 1)
            dotViews[current].setBackgroundResource(R.drawable.bg_dot_active)
        }

        // Callback للنقاط عند تغيير الصفحة — مربوط بـ pageCallback لإلغائه لاحقاً
        val callback = object : ViewPager2.OnPageChangeCallback() {
            // Repaints every dot so that only the one at pos is active.
            override fun onPageSelected(pos: Int) {
                dotViews.forEachIndexed { i, dot ->
                    dot.setBackgroundResource(
                        if (i == pos) R.drawable.bg_dot_active
                        else R.drawable.bg_dot_inactive
                    )
                }
            }
        }
        // The callback is stored so the next bind can unregister it.
        holder.pageCallback = callback
        vp.registerOnPageChangeCallback(callback)

        // Auto-scroll كل 2 ثانية — عدد صفحاته = عدد عناصر المجموعة
        if (items.size > 1) {
            // The handler runs on the main looper because it calls setCurrentItem on the pager.
            val handler  = Handler(Looper.getMainLooper())
            val runnable = object : Runnable {
                override fun run() {
                    // Once the pager is detached, the loop stops without re-posting; the attach
                    // listener starts it again.
                    if (!vp.isAttachedToWindow) return
                    // Wraps around, so with 4 items page 3 goes to 0.
                    val next = (vp.currentItem + 1) % items.size
                    vp.setCurrentItem(next, true)
                    // Re-posts itself every 2000 ms on the main thread while the pager is
                    // attached to a window; it restarts when the pager is attached again.
                    handler.postDelayed(this, 2000)
                }
            }
            holder.autoScrollHandler  = handler
            holder.autoScrollRunnable = runnable
            // Schedules the first advance 2000 ms after setup.
            handler.postDelayed(runnable, 2000)
        }
    }

    override fun getItemCount() = sections.size

    fun stopAutoScroll() {
        // no-op: يُلغى في onBindViewHolder عند إعادة الربط
    }


    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView              = view.findViewById(R.id.tvSectionTitle)
        val recycler: RecyclerView       = view.findViewById(R.id.rvSectionItems)
        val viewPager: ViewPager2?       = view.findViewById(R.id.viewPagerFeatured)
        val dotsContainer: LinearLayout? = view.findViewById(R.id.dotsContainer)
        /**
         * These stay null until a featured bind with more than one item sets them.
         */
        var autoScrollHandler: Handler?  = null
        var autoScrollRunnable: Runnable? = null
        // احتفظ بالـ callback لإلغائه عند إعادة الربط لتجنب التراكم
        var pageCallback: ViewPager2.OnPageChangeCallback? = null

        init {
            viewPager?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removing before posting keeps a single copy of the loop pending, even if
                    // attach fires again.
                    val r = autoScrollRunnable ?: return
                    autoScrollHandler?.removeCallbacks(r)
                    autoScrollHandler?.postDelayed(r, 2000)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Passing null removes every pending post on this handler.
                    autoScrollHandler?.removeCallbacksAndMessages(null)
                }
            })
        }
    }
}

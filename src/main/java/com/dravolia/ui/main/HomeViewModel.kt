/*
 * Builds the ordered list of home-screen sections from the repository's home content and the
 * locally stored unfinished watch history, and exposes that list with loading and error state as
 * StateFlows. loadHomeContent runs once from init and can be called again. It reads history, then
 * appends each non-empty remote group in a fixed order, converting featured, live TV, caster,
 * collection and episode records into Media. refreshContinueWatching re-reads only the history and
 * patches the Continue Watching section in the current list. It finds that section, and its
 * Featured and Top 10 anchors, by exact title strings, so those titles must stay identical between
 * the two methods.
 */
package com.dravolia.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravolia.data.local.WatchHistoryDao
import com.dravolia.data.model.HomeSection
import com.dravolia.data.model.Media
import com.dravolia.data.repository.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies both dependencies: the repository provides the remote home content and the DAO
 * provides the watch history used for Continue Watching.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val movieRepository: MovieRepository,
    private val watchHistoryDao: WatchHistoryDao
) : ViewModel() {

    /**
     * Backing state for the section list. It starts empty and is only ever replaced with a whole
     * new list, never mutated in place, so collectors receive every change as a new value.
     */
    private val _homeSections = MutableStateFlow<List<HomeSection>>(emptyList())
    val homeSections: StateFlow<List<HomeSection>> = _homeSections

    /**
     * Starts as true because init begins a load immediately, so the UI shows loading before the
     * first result arrives.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * A null value means there is no error. It holds a user-facing message after a failed load or
     * a load that produced no sections, and each new load clears it.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * The first load starts as soon as the ViewModel is created, so the screen does not need to
     * request it.
     */
    init {
        loadHomeContent()
    }

    /**
     * Rebuilds every section from scratch. The history is read first and the sections are appended
     * in display order; the whole list is then published at once, so the UI never sees a partly
     * built list.
     */
    fun loadHomeContent() {
        viewModelScope.launch {
            // Clearing the previous error before the request means a retry after a failure does
            // not keep showing the old message while it loads.
            _isLoading.value = true
            _error.value = null

            // The repository returns a success-or-failure result. Only the success branch changes
            // the sections, so a failed reload leaves the previously shown sections in place
            // alongside the error.
            movieRepository.getHomeContent()
                .onSuccess { homeContent ->
                    val sections = mutableListOf<HomeSection>()

                    // ── Continue Watching (load from DB) ──────────────────────
                    val continueWatchingItems = try {
                        // The history read sits inside try, so any database exception becomes an
                        // empty list and the remote sections still load.
                        val recentItems = watchHistoryDao.getRecentUnfinished()
                        // An entry with neither a title nor a poster would render as a blank card,
                        // so it is dropped; an entry with a null title but a poster path is kept.
                        recentItems.mapNotNull { history ->
                            if (history.title == null && history.posterPath == null) return@mapNotNull null
                            // The episode id is stored as text in subtitle, and a missing type
                            // falls back to "movie". The position and duration let the UI draw
                            // resume progress.
                            Media(
                                id = history.mediaId,
                                title = history.title,
                                name = history.episodeInfo,
                                posterPath = history.posterPath,
                                subtitle = history.episodeId.toString(),
                                type = history.type ?: "movie",
                                resumePosition = history.position,
                                totalDuration = history.duration
                            )
                        }
                    } catch (_: Exception) { emptyList<Media>() }

                    // ── Featured (the "Featured" carousel) ────────────────────
                    if (!homeContent.featured.isNullOrEmpty()) {
                        // In each featured item, id prefers featuredId while itemId keeps the raw
                        // id. The backdrop falls back to the TV backdrop, type is lowercased, and
                        // the single genre is wrapped in a one-element list.
                        sections.add(
                            HomeSection(
                                title = "المميز",
                                items = homeContent.featured.map { featured ->
                                    Media(
                                        id = featured.featuredId ?: featured.id,
                                        title = featured.title,
                                        posterPath = featured.posterPath,
                                        backdropPath = featured.backdropPath ?: featured.backdropPathTv,
                                        voteAverage = featured.voteAverage,
                                        overview = featured.overview,
                                        type = featured.type?.lowercase(),
                                        genres = featured.genre?.let { listOf(it) },
                                        itemId = featured.id,
                                        premium = featured.premium,
                                        releaseDate = featured.releaseDate
                                    )
                                }
                            )
                        )
                    }

                    // ── Live TV (Arabic label: "البث المباشر") ──────────────────
                    if (!homeContent.liveTv.isNullOrEmpty()) {
                        // Channels are tagged "livetv" so the UI can tell them apart from playable
                        // media.
                        sections.add(
                            HomeSection(
                                title = "البث المباشر",
                                items = homeContent.liveTv.map { channel ->
                                    Media(
                                        id = channel.id,
                                        title = channel.name,
                                        posterPath = channel.posterPath,
                                        type = "livetv"
                                    )
                                }
                            )
                        )
                    }

                    // ── Top 10 ──────────────────────────────────────────────────
                    if (!homeContent.top10.isNullOrEmpty()) {
                        // Top 10 items are already Media, so they are passed through unchanged.
                        sections.add(HomeSection("أفضل 10", homeContent.top10))
                    }

                    // ── Continue Watching (after Top 10) ───────────────────────
                    if (continueWatchingItems.isNotEmpty()) {
                        // Continue Watching is added here, after Top 10, even though it was read
                        // earlier. refreshContinueWatching reproduces this position when it has to
                        // insert the section.
                        sections.add(HomeSection("إستكمال المشاهدة", continueWatchingItems))
                    }

                    // ── Pinned ─────────────────────────────────────────────────
                    if (!homeContent.pinned.isNullOrEmpty()) {
                        sections.add(HomeSection("مسلسلات رمضان ", homeContent.pinned))
                    }

                    // ── Popular Casters ────────────────────────────────────────
                    if (!homeContent.popularCasters.isNullOrEmpty()) {
                        // Each caster's profile image is used as the poster, and the type "cast"
                        // marks these items as people rather than titles.
                        sections.add(
                            HomeSection(
                                title = "نجوم هوليوود",
                                items = homeContent.popularCasters.map { caster ->
                                    Media(
                                        id = caster.id,
                                        title = caster.name,
                                        posterPath = caster.profilePath,
                                        type = "cast"
                                    )
                                }
                            )
                        )
                    }

                    // ── Collections ────────────────────────────────────────────
                    if (!homeContent.collections.isNullOrEmpty()) {
                        // Collections are tagged "collection" so they can be routed separately
                        // from single movies.
                        sections.add(
                            HomeSection(
                                title = "سلاسل الأفلام",
                                items = homeContent.collections.map { c ->
                                    Media(
                                        id = c.id,
                                        title = c.name,
                                        posterPath = c.posterPath,
                                        type = "collection"
                                    )
                                }
                            )
                        )
                    }

                    // ── Latest ──────────────────────────────────────────────────
                    if (!homeContent.latest.isNullOrEmpty()) {
                        // The latest movies come from the repository already as Media and are
                        // added unchanged.
                        sections.add(HomeSection("أحدث الأفلام", homeContent.latest))
                    }

                    // ── Popular ─────────────────────────────────────────────────
                    if (!homeContent.popular.isNullOrEmpty()) {
                        sections.add(HomeSection("الأكثر شهرة", homeContent.popular))
                    }

                    // ── Recents ────────────────────────────────────────────────
                    if (!homeContent.recents.isNullOrEmpty()) {
                        // Items with a null or empty type get "serie" through copy, which keeps
                        // every other field; for example, type "" becomes "serie", while type
                        // "anime" is left as is.
                        sections.add(HomeSection("أحدث المسلسلات",
                            homeContent.recents.map { m -> if (m.type.isNullOrEmpty()) m.copy(type = "serie") else m }))
                    }

                    // ── Popular Series ──────────────────────────────────────────
                    if (!homeContent.popularSeries.isNullOrEmpty()) {
                        // Popular series get the same type default as recents.
                        sections.add(HomeSection("مسلسلات شعبية",
                            homeContent.popularSeries.map { m -> if (m.type.isNullOrEmpty()) m.copy(type = "serie") else m }))
                    }

                    // ── Trending ────────────────────────────────────────────────
                    if (!homeContent.trending.isNullOrEmpty()) {
                        // The Trending, Choosed and Recommended sections that follow all pass
                        // repository Media through unchanged.
                        sections.add(HomeSection("الرائج", homeContent.trending))
                    }

                    // ── Choosed ─────────────────────────────────────────────────
                    if (!homeContent.choosed.isNullOrEmpty()) {
                        sections.add(HomeSection("أخترنا لك", homeContent.choosed))
                    }

                    // ── Recommended ─────────────────────────────────────────────
                    if (!homeContent.recommended.isNullOrEmpty()) {
                        sections.add(HomeSection("موصى به", homeContent.recommended))
                    }

                    // ── Anime ───────────────────────────────────────────────────
                    if (!homeContent.anime.isNullOrEmpty()) {
                        // The anime group is added unchanged under its own title.
                        sections.add(HomeSection("مدبلج", homeContent.anime))
                    }

                    // ── Latest Episodes ─────────────────────────────────────────
                    if (!homeContent.latestEpisodes.isNullOrEmpty()) {
                        // Episodes set subtitle (the episode id) to null and carry their videos. The poster falls
                        // back to stillPath when posterPath is null.
                        sections.add(
                            HomeSection(
                                title = "أحدث الحلقات",
                                items = homeContent.latestEpisodes.map { ep ->
                                    Media(
                                        id = ep.id,
                                        title = ep.name,
                                        name = ep.episodeName,
                                        posterPath = ep.posterPath ?: ep.stillPath,
                                        type = "serie",
                                        subtitle = null,
                                        streamVideos = ep.videos
                                    )
                                }
                            )
                        )
                    }

                    // ── Latest Episodes Animes ──────────────────────────────────
                    if (!homeContent.latestEpisodesAnimes.isNullOrEmpty()) {
                        // This mirrors Latest Episodes, including the stillPath poster fallback
                        // and the null subtitle, except that the type is "anime".
                        sections.add(
                            HomeSection(
                                title = "أحدث الحلقات المدبلجة",
                                items = homeContent.latestEpisodesAnimes.map { ep ->
                                    Media(
                                        id = ep.id,
                                        title = ep.name,
                                        name = ep.episodeName,
                                        posterPath = ep.posterPath ?: ep.stillPath,
                                        type = "anime",
                                        subtitle = null,
                                        streamVideos = ep.videos
                                    )
                                }
                            )
                        )
                    }

                    // ── This Week ──────────────────────────────────────────────
                    if (!homeContent.thisWeek.isNullOrEmpty()) {
                        // This Week is the last section, so it appears at the end of the list.
                        sections.add(HomeSection("هذا الأسبوع", homeContent.thisWeek))
                    }

                    // The list is published even when it is empty, which replaces any sections
                    // from an earlier load.
                    _homeSections.value = sections

                    // A successful load with no sections sets an error message, so the UI can show
                    // that there is no content instead of a blank screen.
                    if (sections.isEmpty()) {
                        _error.value = "لا يوجد محتوى متاح"
                    }
                }
                .onFailure { e ->
                    _error.value = "خطأ في تحميل المحتوى: ${e.message}"
                }

            // This runs after either branch, so loading ends on both success and failure.
            _isLoading.value = false
        }
    }

    /**
     * Updates only Continue Watching without refetching remote content. This keeps the other
     * sections and their positions, and can be called after playback to reflect new progress.
     */
    fun refreshContinueWatching() {
        viewModelScope.launch {
            try {
                // The read and the mapping repeat loadHomeContent exactly, so items look the same
                // whichever path produced them.
                val recentItems = watchHistoryDao.getRecentUnfinished()
                val cwItems = recentItems.mapNotNull { history ->
                    if (history.title == null && history.posterPath == null) return@mapNotNull null
                    Media(
                        id = history.mediaId,
                        title = history.title,
                        name = history.episodeInfo,
                        posterPath = history.posterPath,
                        subtitle = history.episodeId.toString(),
                        type = history.type ?: "movie",
                        resumePosition = history.position,
                        totalDuration = history.duration
                    )
                }
                // The method works on a mutable copy of the current list and publishes it
                // afterwards, so the StateFlow gets a new value.
                val currentSections = _homeSections.value.toMutableList()
                // Returns -1 if the section is not in the list.
                val cwIndex = currentSections.indexOfFirst { it.title == "إستكمال المشاهدة" }
                if (cwItems.isNotEmpty()) {
                    val cwSection = HomeSection("إستكمال المشاهدة", cwItems)
                    // indexOfFirst returns -1 for an absent section. With Featured at 0 and Top 10
                    // at 2, insertAt is 3; with only Featured at 0, it is 1; with neither present,
                    // max(-1, -1) + 1 puts the section at the top.
                    if (cwIndex < 0) {
                        // Insert after whichever of Featured / Top 10 comes last
                        val insertAt = maxOf(
                            currentSections.indexOfFirst { it.title == "المميز" },
                            currentSections.indexOfFirst { it.title == "أفضل 10" }
                        ) + 1
                        // Capping the index at the list size keeps add within its valid range.
                        currentSections.add(insertAt.coerceAtMost(currentSections.size), cwSection)
                    } else {
                        // Replacing the section in place keeps it where it already was.
                        currentSections[cwIndex] = cwSection
                    }
                } else if (cwIndex >= 0) {
                    // With no unfinished items left, the section is removed instead of being left
                    // empty.
                    currentSections.removeAt(cwIndex)
                }
                // Any exception thrown before this line is swallowed by the catch below, so the
                // published sections stay as they were.
                _homeSections.value = currentSections
            } catch (_: Exception) {}
        }
    }
}

package com.dravolia.data.repository

import com.dravolia.data.api.ApiService
import com.dravolia.data.model.Media

/*
 * Suspend lookups that fetch media lists (chosen, recommended, top content,
 * pinned and this week) through the shared safe-call wrapper.
 */
class MovieRepository(
    private val api: ApiService,
    private val code: String,
) {

    /**
     * Every lookup sends the code fixed at construction, so one instance serves a single code; a
     * different code needs another repository.
     */
    suspend fun getChoosed(): Result<List<Media>> = safeCall { api.getChoosed(code) }

    suspend fun getRecommended(): Result<List<Media>> = safeCall { api.getRecommended(code) }

    suspend fun getTopContent(): Result<List<Media>> = safeCall { api.getTopContent(code) }

    suspend fun getPinned(): Result<List<Media>> = safeCall { api.getPinned(code) }

    suspend fun getThisWeek(): Result<List<Media>> = safeCall { api.getThisWeek(code) }

}

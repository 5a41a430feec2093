/*
 * Shows the detail screen for a movie, series or anime. On first creation it sets the activity
 * layout and places a new DetailNetflixFragment into the layout's container.
 */
package com.dravolia.ui.detail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dravolia.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * DetailActivity — نشاط تفاصيل الفيلم/المسلسل/الأنمي.
 *
 * يعرض [DetailNetflixFragment] داخل حاوية.
 */
@AndroidEntryPoint
class DetailActivity : Hilt_DetailActivity() {

    /**
     * Keys for the intent extras that describe the title to show.
     */
    companion object {
        const val EXTRA_MOVIE_ID = "movie_id"
        const val EXTRA_MOVIE_TITLE = "movie_title"
        const val EXTRA_MOVIE_POSTER = "movie_poster"
        const val EXTRA_MOVIE_BACKDROP = "movie_backdrop"
        const val EXTRA_MOVIE_RATING = "movie_rating"
        const val EXTRA_MOVIE_YEAR = "movie_year"
        const val EXTRA_MOVIE_DURATION = "movie_duration"
        const val EXTRA_MOVIE_GENRE = "movie_genre"
        const val EXTRA_MOVIE_DESCRIPTION = "movie_description"
        const val EXTRA_MOVIE_QUALITY = "movie_quality"
        const val EXTRA_MOVIE_TYPE = "movie_type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        // The fragment is added only when there is no saved state. After recreation, the fragment
        // manager restores the existing fragment, so replacing it again would throw away that
        // restored fragment.
        if (savedInstanceState == null) {
            // commitNow runs the transaction at once, so the fragment is attached before onCreate
            // returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.detail_fragment_container, DetailNetflixFragment())
                .commitNow()
        }
    }
}

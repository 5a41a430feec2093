/*
 * Flips a media item's favourite state through the repository, keyed by apiType and mediaId.
 */
package com.dravolia.ui.detail

import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

internal suspend fun DetailNetflixFragment.toggleFavorite(apiType: String, favIcon: ImageView?, favText: TextView?) {
        // The current isFavorite picks removal or addition.
        if (isFavorite) {
            val ok = favoritesRepository.removeFavorite(apiType, mediaId)
            // Only a successful repository call updates isFavorite, refreshes the icon and text
            // and shows a toast; on failure nothing changes.
            if (ok) {
                isFavorite = false
                updateFavUI(favIcon, favText)
                Toast.makeText(requireContext(), "تمت الإزالة من المفضلة", Toast.LENGTH_SHORT).show()
            }
        } else {
            val ok = favoritesRepository.addFavorite(apiType, mediaId)
            if (ok) {
                isFavorite = true
                updateFavUI(favIcon, favText)
                Toast.makeText(requireContext(), "تمت الإضافة للمفضلة ♡", Toast.LENGTH_SHORT).show()
            }
        }
    }

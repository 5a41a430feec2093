/*
 * Glide bitmap transformation that fills the requested size with one uniform scale. It builds a
 * matrix from that scale, draws the source into a pooled bitmap, and adds a fixed string to the
 * disk cache key.
 */
package com.dravolia.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

// Scales to fill the target and keeps the top edge, cropping only the bottom (or centring horizontally)
class TopCrop : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (toTransform.width == 0 || toTransform.height == 0) return toTransform

        val scaleX: Float
        val scaleY: Float
        val dx: Float
        val dy: Float

        // Cross-multiplying compares aspect ratios without division. For example, a 200x100 source
        // drawn into 100x100 gives 200*100 > 100*100, so height is matched at scale 1 and dx =
        // (100-200)/2 = -50.
        if (toTransform.width * outHeight > toTransform.height * outWidth) {
            scaleY = outHeight.toFloat() / toTransform.height
            scaleX = scaleY
            dx = (outWidth - toTransform.width * scaleX) * 0.5f
            dy = 0f
        } else {
            scaleX = outWidth.toFloat() / toTransform.width
            scaleY = scaleX
            dx = 0f
            dy = 0f
        }

        val outBitmap = pool.get(outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        outBitmap.setHasAlpha(toTransform.hasAlpha())
        val canvas = Canvas(outBitmap)

        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY)
        matrix.postTranslate(dx + 0.5f, dy + 0.5f)

        val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(toTransform, matrix, paint)

        return outBitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Glide uses these bytes in the cache key, so the string must change whenever the output
        // changes.
        messageDigest.update("TopCropTransformation.1".toByteArray())
    }
}

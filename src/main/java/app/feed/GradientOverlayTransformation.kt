/*
 * Draws a colour fade over the bottom of a copy of a Glide bitmap. The fade starts in the given
 * colour at the bottom edge and becomes transparent going up. The copy keeps the source size, and
 * outWidth and outHeight are ignored. The disk cache key, equals and hashCode all derive from the
 * same ID, COVERAGE and color, so Glide caches each colour's result separately.
 */
package app.feed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import app.text.Strings
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * 底部渐变遮罩变换
 */
class GradientOverlayTransformation(private val color: Int) : BitmapTransformation() {

    companion object {
        val ID = Strings.decode(byteArrayOf())
        /**
         * Encoded once with Glide's key charset, so each cache-key update reuses the same bytes.
         */
        val ID_BYTES = ID.toByteArray(Key.CHARSET)
        private const val COVERAGE = 0.472f // 渐变覆盖底部47.2%区域
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // Coverage and colour are each written as 4 bytes, so two instances with different colours
        // produce different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(COVERAGE).array())
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array())
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The pool may hand back a reused bitmap. ARGB_8888 is used when the source reports no
        // config.
        val result = pool.get(width, height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // 绘制原始图片
        canvas.drawBitmap(toTransform, 0f, 0f, null)

        // 绘制渐变遮罩
        val gradientHeight = (height * COVERAGE)
        // Example: height 1000 gives gradientHeight 472 and gradientTop 528, so the gradient runs
        // from y=1000 up to y=528.
        val gradientTop = height - gradientHeight

        // With null positions the four colours are spaced evenly: full colour at the bottom, alpha
        // 229 at one third, and transparent from two thirds up. CLAMP keeps everything above
        // gradientTop transparent.
        val gradient = LinearGradient(
            0f, height.toFloat(),
            0f, gradientTop,
            intArrayOf(
                color,
                Color.argb(229, Color.red(color), Color.green(color), Color.blue(color)), // 90% opacity
                Color.TRANSPARENT,
                Color.TRANSPARENT
            ),
            null,
            Shader.TileMode.CLAMP
        )

        val paint = Paint().apply {
            shader = gradient
        }

        // 在底部绘制渐变
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        return result
    }

    override fun equals(other: Any?): Boolean {
        // Only color is compared, because ID and COVERAGE are the same for every instance.
        return other is GradientOverlayTransformation && other.color == color
    }

    override fun hashCode(): Int {
        return Util.hashCode(Util.hashCode(ID.hashCode(), COVERAGE.hashCode()), color)
    }
}

/*
 * Glide target that pushes one bitmap into a producer channel, then closes it so the collecting
 * flow finishes. With configdouble2 true the bitmap passes unchanged; otherwise a half-size copy
 * is sent.
 */
package app.widget

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.channels.ProducerScope

internal class ScaledBitmapTarget(private val configdouble2: Boolean, private val coroutineScope: ProducerScope<Bitmap?>) : CustomTarget<Bitmap>() {

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        if (configdouble2) {
            coroutineScope.trySend(bitmap)
        } else {
            // A 400x300 bitmap becomes a filtered 200x150 copy; zero width or height sends null
            // instead, because createBitmap rejects empty sizes.
            val scale = 0.5f
            coroutineScope.trySend(if (bitmap.width != 0 && bitmap.height != 0) Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { setScale(scale, scale) }, true) else null)
        }
        // Closing after either branch ends the flow after a single value.
        coroutineScope.close()
    }

    override fun onLoadCleared(drawable: Drawable?) {
    }
}

package app.widget

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import kotlinx.coroutines.channels.ProducerScope

internal class ScaledBitmapTarget(private val configdouble2: Boolean, private val coroutineScope: ProducerScope<Bitmap?>) : ImageLoader.Target() {

    override fun onResourceReady(obj: Any) {
        val bitmap = obj as Bitmap
        if (configdouble2) {
            coroutineScope.offer(bitmap)
        } else {
            val scale = 0.5f
            coroutineScope.offer(if (bitmap.width != 0 && bitmap.height != 0) Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { setScale(scale, scale) }, true) else null)
        }
        coroutineScope.close()
    }

    override fun onLoadCleared(drawable: Drawable?) {
    }
}

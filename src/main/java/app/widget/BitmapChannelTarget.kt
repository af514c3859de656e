/*
 * Adapts an image-loader callback into a channel: the ready resource is cast to Bitmap, sent once,
 * and the channel closed so the flow ends.
 */
package app.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import kotlinx.coroutines.channels.ProducerScope

internal class BitmapChannelTarget(private val coroutineScope: ProducerScope<Bitmap?>) : ImageLoader.Target() {
    override fun onResourceReady(obj: Any) {
        coroutineScope.trySend(obj as Bitmap)
        coroutineScope.close()
    }

    override fun onLoadCleared(drawable: Drawable?) {
    }
}

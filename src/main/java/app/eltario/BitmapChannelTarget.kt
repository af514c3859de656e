/*
 * Turns an image-load callback into a coroutine producer: the bitmap that arrives is offered to
 * the producer's channel.
 */
package app.eltario

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image.ImageTarget
import kotlinx.coroutines.channels.ProducerScope

class BitmapChannelTarget(
    val scope: ProducerScope<Bitmap>
) : ImageTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap) {
        scope.trySend(resource)
        // Closing the channel after the first bitmap ends the producer, so a collector receives at
        // most one value.
        scope.close()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }
}

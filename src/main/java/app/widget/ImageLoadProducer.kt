/*
 * Builds two bitmap requests at one fixed width and height, a primary from url and a fallback from
 * fallbackUrl combined with the primary through POO. It then passes the combined request and a
 * target wrapping the producer channel to O9PPP.
 */
package app.widget

import android.graphics.Bitmap
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ImageLoadProducer(
    private val loader: ImageLoader,
    private val url: String,
    private val width: Int,
    private val height: Int,
    private val fallbackUrl: String,
) {
    suspend fun produce(channel: ProducerScope<Bitmap?>) {
        val primary = ImageLoader.loadSizedBitmap(
            loader = loader,
            data = url,
            width = width,
            height = height,
        )
        val fallback = ImageLoader.loadSizedBitmap(
            loader = loader,
            data = fallbackUrl,
            width = width,
            height = height,
        ).POO(primary)

        fallback.O9PPP(BitmapChannelTarget(channel), fallback)

        // Keeps produce suspended until the channel is closed or cancelled; the empty block runs
        // no cleanup.
        channel.awaitClose { }
    }
}

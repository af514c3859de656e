/*
 * Loads an image with Glide into a producer channel at w by h, with center crop and 8 dp rounded
 * corners. Requests for url and headerUrl are built the same way, and the first is passed into the
 * second through POO.
 */
package app.eltario

import android.graphics.Bitmap
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import transforms.CenterCropTransform
import transforms.RoundedCornersTransform
import util.Strings

class LoadBitmapProducer(private val url: String, private val headerUrl: String, private val w: Int, private val h: Int) {
    suspend fun ProducerScope<Bitmap?>.execute() {
        val baseRequest = com.bumptech.glide.PPOPO_2.POOP(Strings.appContext())
            .OOPPP()
            .PO999(url)

            .OP9OO(CenterCropTransform(), RoundedCornersTransform(Strings.dp(8)))

            .O9OOO(w, h)

        val request = com.bumptech.glide.PPOPO_2.POOP(Strings.appContext())

            .OOPPP()

            .PO999(headerUrl)

            .POO(baseRequest)

            .OP9OO(CenterCropTransform(), RoundedCornersTransform(Strings.dp(8)))

            .O9OOO(w, h)

        // ChannelBitmapTarget is given this producer scope, so results go into its channel.
        request.O9PPP(ChannelBitmapTarget(this), request)
        // Suspends until the channel is closed, which keeps the producer running while the target
        // delivers bitmaps.
        awaitClose()
    }
}

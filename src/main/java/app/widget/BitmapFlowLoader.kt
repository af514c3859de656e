/*
 * Loads one image as a Bitmap by turning Glide's callback-based loading into a flow and suspending
 * until that flow ends. load builds a request for the full image with a thumbnail request
 * attached, and adds center-crop and 8 dp rounded corners only when both sizes are real pixel
 * counts. A ScaledBitmapTarget feeds the flow, and the collector keeps the latest bitmap. The flow
 * stays open until the target closes it, so load returns only after that.
 */
package app.widget

import android.graphics.Bitmap
import android.view.ViewGroup
import app.core.AppUtils.appContext
import app.core.AppUtils.dpToPx
import app.text.Strings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onCompletion

class BitmapFlowLoader(
    private val url: String,
    private val thumbnailUrl: String,
    private val width: Int,
    private val height: Int,
) {

    /**
     * Returns the last bitmap the flow emits, or null if the flow completes without emitting one.
     */
    suspend fun load(): Bitmap? {
        var result: Bitmap? = null
        // Layout constants and zero are not real pixel sizes, so no transform is applied for them.
        val invalidSizes = setOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0)
        // For example, width 300 with height WRAP_CONTENT gives false, so the crop and
        // rounded-corner transforms are skipped.
        val hasValidSize = width !in invalidSizes && height !in invalidSizes

        callbackFlow<Bitmap?> {
            val thumbnailRequest = Glide.with(appContext())
                .asBitmap()
                .load(thumbnailUrl)

            // Glide runs the thumbnail request alongside this one, so a smaller image can arrive
            // first.
            val request = Glide.with(appContext())
                .asBitmap()
                .load(url)
                .thumbnail(thumbnailRequest)

            val transformedRequest = if (hasValidSize) {
                request.transform(CenterCrop(), RoundedCorners(dpToPx(8)))
            } else {
                request
            }

            // The size override is applied whether or not the size is valid; only the transforms
            // depend on it.
            val sizedRequest = transformedRequest.override(width, height)
            // The target gets the producer scope, so it sends bitmaps into the flow and ends it.
            sizedRequest.into(ScaledBitmapTarget(hasValidSize, this))
            // Stays open until the target closes the channel.
            awaitClose()
        }.onCompletion { cause ->
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            cause.toString()
        }.collect { bitmap ->
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            bitmap?.byteCount
            // Each emission overwrites the previous one, so if the target sends a thumbnail and
            // then the full image, the full image is returned.
            result = bitmap
        }
        return result
    }
}

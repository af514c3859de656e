package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import app.image.ImageTarget
import app.text.Strings
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Image load target whose role is chosen by `kind`:
 * 0 resumes a waiting continuation with the loaded drawable (or null on failure),
 * any other value puts the loaded bitmap into the metadata of a media session.
 */
@Suppress("UNCHECKED_CAST")
class CallbackWrapper(val target: Any, val kind: Int) : ImageTarget<Any>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        when(kind) {
            0 -> {
                (target as CancellableContinuation<Drawable?>).let { if(it.isActive) it.resume(null) }
            }
            else -> { }
        }
    }
    override fun onResourceReady(resource: Any) {
        when(kind) {
            0 -> (target as CancellableContinuation<Drawable?>).let { if(it.isActive) it.resume(resource as Drawable) }
            else -> {
                val bitmap = resource as Bitmap
                val session = target as MediaSessionCompat
                val metadataBuilder = MediaMetadataCompat.Builder(session.controller.metadata)
                metadataBuilder.putBitmap(Strings.decode(byteArrayOf()), bitmap)
                session.setMetadata(metadataBuilder.build())
            }
        }
    }
    override fun onLoadCleared(placeholder: Drawable?) { }
    private fun clearDrawablePlaceholder(placeholder: Drawable?) { }
    private fun clearBitmapPlaceholder(placeholder: Drawable?) { }
}

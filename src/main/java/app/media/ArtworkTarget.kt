/*
 * A Glide target that writes a loaded Bitmap into a media session's metadata as its art image and
 * keeps the metadata the session already has.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Puts a loaded cover into the media session's metadata as its artwork. */
class ArtworkTarget(private val session: MediaSessionCompat, private val kind: Int) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val metadata = session.controller.metadata
        // Building on the current metadata keeps the title and other keys already set. With no
        // metadata yet, the artwork is the only key.
        val builder = if (metadata != null) MediaMetadataCompat.Builder(metadata) else MediaMetadataCompat.Builder()
        session.setMetadata(builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, resource).build())
    }

    /**
     * Clearing does nothing, so the session keeps the last artwork.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}

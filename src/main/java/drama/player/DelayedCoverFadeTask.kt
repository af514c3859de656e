/*
 * After half a second, finds the recycler's first item view and gives the first AppCompatImageView
 * inside it centre-crop scaling and zero alpha, hiding it.
 */
package drama.player

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay

internal suspend fun delayedCoverFade(recyclerView: RecyclerView, player: VideoPlayerFragment) {
    delay(500L)
    // Returns quietly when no layout manager is set or position 0 is not laid out.
    val firstView = recyclerView.layoutManager?.findViewByPosition(0) ?: return
    val images = arrayListOf<AppCompatImageView>()
    player.findViewsOfType(firstView, AppCompatImageView::class.java, images)
    images.firstOrNull()?.let { image ->
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.alpha = 0f
    }
}

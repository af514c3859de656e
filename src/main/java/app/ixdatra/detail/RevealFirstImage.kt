/*
 * Waits briefly, then makes the first image inside the RecyclerView's first item cropped and fully
 * opaque.
 */
package app.ixdatra.detail

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay

suspend fun revealFirstImage(
    recyclerView: RecyclerView,
    fragment: IxdaTraDetailHostFragment
) {
    // Suspends for 500 ms without blocking the thread, which gives the list time to lay out.
    // Cancelling the caller's scope also cancels this function.
    delay(500)
    // Nothing happens if there is no layout manager or position 0 is not laid out yet.
    recyclerView.layoutManager?.findViewByPosition(0)?.let { firstView ->
        val images = arrayListOf<AppCompatImageView>()
        fragment.findChildrenOfClass(firstView, AppCompatImageView::class.java, images)
        // Only the first image collected by `findChildrenOfClass` is changed; an item with no
        // images is left alone.
        images.firstOrNull()?.let {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            it.alpha = 1f
        }
    }

}

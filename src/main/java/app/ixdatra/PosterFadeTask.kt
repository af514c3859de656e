/*
 * Waits half a second, then looks for the first AppCompatImageView inside the list item at
 * position 0 and makes it center-cropped and fully transparent, or logs when there is none.
 */
package app.ixdatra

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.text.Strings
import kotlinx.coroutines.delay

class PosterFadeTask(
    private val recyclerView: RecyclerView,
    private val owner: IxdaTraFragment3
) {
    suspend fun execute() {
        delay(500L)

        // Returns with no effect if the list has no layout manager yet.
        val layoutManager = recyclerView.layoutManager ?: return
        // This is null when position 0 is not laid out, which leads to the log branch.
        val firstItem = layoutManager.findViewByPosition(0)
        val poster = if (firstItem != null) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            val views = ArrayList<Any?>()
            owner.collectViews(firstItem, AppCompatImageView::class.java, views)
            // Only the first collected view is used, and an empty result gives null.
            views.firstOrNull() as AppCompatImageView?
        } else null

        if (poster != null) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            poster.toString()
            poster.scaleType = ImageView.ScaleType.CENTER_CROP
            poster.alpha = 0.0f
        } else {
            Log.d(
                Strings.decode(byteArrayOf()),
                Strings.decode(byteArrayOf()) + 0
            )
        }
    }
}

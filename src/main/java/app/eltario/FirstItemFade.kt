/*
 * Waits 500 ms and then looks up the view at position 0 in the recycler view's layout manager. It
 * collects that view's AppCompatImageView descendants through the detail fragment, sets the first
 * one to center-crop and makes it fully transparent. It returns early, without retrying, if there
 * is no layout manager, no view at position 0 or no image.
 */
package app.eltario

import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.text.Strings

import kotlinx.coroutines.delay

/**
 * 延迟后把列表首项中的第一张图片设为居中裁剪并完全透明。
 */
class FirstItemFade(
    val fragment: FragmentViewCallbacks,
    val ixdaTraFragment: DramaDetailFragment,
    val recyclerView: RecyclerView,
) {
    suspend fun fadeFirstItem() {
        delay(500L)
        val layoutManager = recyclerView.layoutManager ?: return
        // Null when position 0 is not currently laid out, e.g. it has been scrolled off screen or
        // layout has not happened yet.
        val view = layoutManager.findViewByPosition(0)
        if (view == null) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return
        }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        val images = ArrayList<AppCompatImageView>()
        ixdaTraFragment.collectViews(view, AppCompatImageView::class.java, images)
        // Which image comes first depends on the order in which collectViews adds them.
        val child = images.firstOrNull()
        if (child == null) {
            return
        }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        child.toString()
        child.scaleType = ImageView.ScaleType.CENTER_CROP
        child.alpha = 0f
    }
}

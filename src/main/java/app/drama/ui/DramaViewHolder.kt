/*
 * Shows one PlaybackState2 in a row made of a cover image and containers for the player, overlay
 * and controls. A CONTROL item shows only the control container and moves the item's anchorView
 * into it. Other items show the cover and overlay, move the item's layout panel into the overlay,
 * and load the cover with Glide. An active item also gets its overlay in the player container and
 * a loading view. The panel children appear once that overlay reports its first frame.
 */
package app.drama.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import app.drama.player.PlaybackState2
import app.drama.player.PlaybackSource as Source
import app.drama.util.childrenOfType
import app.drama.util.hide
import app.drama.util.removeFromParent
import app.drama.util.show
import app.ui.base.widget.loading.LoadingLayout as OverlayLoadingView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import app.text.Strings
import com.bumptech.glide.Glide
import kotlinx.serialization.PP_2

/**
 * 播放 ViewHolder
 *
 * 职责：
 * - 接收 [PlaybackState2] 并更新 UI
 */
class DramaViewHolder(
    val context: Context,
    view: View,
) : BaseViewHolder(view) {

    val coverView: ImageView = view.findViewById(R.id.coverView)
    val playerContainer: FrameLayout = view.findViewById(R.id.playerView)
    val overlayContainer: FrameLayout = view.findViewById(R.id.controlView)
    val controlContainer: FrameLayout = view.findViewById(R.id.customControlView)


    fun bind(item: PlaybackState2) {
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        item.source.toString()
        when (item.source) {
            Source.CONTROL -> {
                coverView.hide()
                overlayContainer.hide()
                controlContainer.show()
                controlContainer.removeAllViews()
                // With no anchorView, the control container stays shown but empty and bind returns
                // early.
                val anchor = item.anchorView ?: run {
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    item.source.toString()
                    return
                }
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                anchor.hashCode()
                // 控制层的锚点视图由 item 提供
                anchor.removeFromParent()
                // addView rejects a view that still has a parent, which is why the anchor is
                // detached just before.
                controlContainer.addView(anchor)
            }
            else -> {
                coverView.show()
                overlayContainer.show()
                // Cleared on every bind so that a recycled row drops the previous item's panel.
                overlayContainer.removeAllViews()
                val panel = item.layout
                panel?.removeFromParent()
                if (panel != null) {
                    overlayContainer.addView(panel)
                }
                // Children picked by this filter are hidden below, and only an active item's
                // first-frame callback shows them again.
                val panelChildren = panel?.children?.filter(PP_2<Boolean>(21))
                val overlayLoadingView =
                    overlayContainer.childrenOfType(OverlayLoadingView::class.java).firstOrNull()
                panelChildren?.forEach { it.hide() }
                controlContainer.hide()
                controlContainer.removeAllViews()
                playerContainer.removeAllViews()


                // A missing play or cover gives an empty URL; this request serves only as the
                // thumbnail while videoCover loads.
                val coverUrl = item.play?.cover.orEmpty()
                val coverRequest = Glide.with(context).load(coverUrl).centerCrop()
                Glide.with(context).load(item.videoCover).centerCrop().thumbnail(coverRequest).into(coverView)


                // An inactive item stops here, with panel children hidden and the player container
                // empty.
                if (item.isActive) {
                    overlayLoadingView?.also {
                        it.show()
                        it.showLoading()
                    }
                    item.overlay?.also { overlay ->
                        overlay.removeFromParent()
                        playerContainer.addView(overlay)
                        // Assigning replaces any earlier onFirstFrame on this overlay, so only
                        // this bind's panel children and loading view respond.
                        overlay.onFirstFrame = {
                            panelChildren?.forEach { it.show() }
                            overlayLoadingView?.hide()
                        }
                    }
                }
            }
        }
    }
}

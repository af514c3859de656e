/*
 * Handles player-control events for a DramaPlayFragment held through a weak reference, so
 * callbacks do nothing once the fragment is gone. onObtainPlayerControlViews builds a full-size
 * control view and a transparent placeholder, and keeps the control. onShowControls and
 * onEpisodeSelected later use that control to show or hide its cover image. Progress updates are
 * written back to the fragment and the item. Clicking an episode relaunches RudeendActivity at the
 * next episode and finishes the current activity.
 */
package app.eltario

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.controls.PlaceholderView
import app.controls.PlayerControlView
import app.core.AppUtils as CoreUtils
import app.data.DramaItem
import app.drama.player.PlayerControlListener
import app.drama.player.PlayerState
import app.drama.player.UnlockListener
import app.text.Strings
import app.ui.binding.TextFrameBinding as FragmentDramaPlayBinding
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.google.android.material.imageview.ShapeableImageView
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import j.drama.play.jowosdk.entity.response.DramaInfo
import java.lang.ref.WeakReference

internal class PlayerControlCallback(
    fragment: DramaPlayFragment,
    private val item: DramaItem?,
    private val info: DramaInfo
) : PlayerControlListener {

    /**
     * Weak, so this listener does not keep the fragment from being collected; each callback that
     * needs the fragment checks get() first.
     */
    private val fragmentRef = WeakReference(fragment)
    /**
     * Set only in onObtainPlayerControlViews. Until then it is null, and onShowControls and
     * onEpisodeSelected return early.
     */
    var controlView: PlayerControlView? = null

    override val retryAction: () -> Unit
        get() = { onRetry() }

    override fun onEnterImmersiveMode() = Unit

    override fun onExitImmersiveMode() = Unit

    override fun onObtainPlayerControlViews(): List<View> {
        val fragment = fragmentRef.get() ?: return emptyList()
        val context = fragment.activity ?: return emptyList()
        // Without an item no views are returned, since PlayerControlView is built from it.
        val currentItem = item ?: return emptyList()
        val views = mutableListOf<View>()

        val control = PlayerControlView(context, info, currentItem).also { controlView = it }
        control.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        views.add(control)
        // When the control starts animating, the fragment's cover view is shown. The fragment is
        // looked up again through the weak reference, because it may be gone by then.
        control.onStartAnimating = onRetry@{
            val current = fragmentRef.get() ?: return@onRetry
            val adView = (current.binding as FragmentDramaPlayBinding).coverView
            CoreUtils.show2(adView)
        }

        val placeholder = PlaceholderView(context).apply {
            // Fully transparent, so it fills the frame without being seen.
            alpha = 0f
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        views.add(placeholder)

        return views
    }

    override fun onVideoPlayInfo(info: DramaInfo, videoInfo: PSSDK.VideoPlayInfo) = Unit

    override fun onUnlockRequested(info: DramaInfo, currentIndex: Int, listener: UnlockListener) = Unit

    override fun onPlayProgressChanged(info: DramaInfo, totalPages: Int, currentIndex: Int, currentEpisode: Int) {
        fragmentRef.get()?.let {
            it.pageCount = totalPages
            it.index = currentIndex
            // The item's playIndex follows the fragment's index, so both hold the same position.
            item?.playIndex = currentIndex
        }
    }

    override fun onEpisodeClicked(info: DramaInfo, episodeIndex: Int) {
        val fragment = fragmentRef.get() ?: return
        val context = fragment.activity ?: return
        // The episode count falls back from the current drama to the item, and then to 1.
        val totalEpisodes = fragment.currentDrama?.dramaCount
            ?: item?.resolveEpisodeCount() ?: 1
        // Targets the next episode, capped at the total. With 10 episodes, a click on index 4
        // launches at 5, and index 9 or higher launches at 10.
        val targetEpisode = (episodeIndex + 1).coerceAtMost(totalEpisodes)
        RudeendActivity.launch(
            context = context,
            info = com.bumptech.glide.PPOPP_2.P9999(info),
            startEpisodeIndex = targetEpisode,
            requestCode = 0,
            autoPlayOnly = false,
            filterAdsOnly = false,
            skipFullVideoRequest = false
        )
        // The current activity is finished so the relaunched one replaces it.
        context.finish()
    }

    override fun onEpisodeSelected(info: DramaInfo, episodeIndex: Int) {
        val control = controlView ?: return
        val adView = control.binding.coverView
        CoreUtils.hide(adView as ShapeableImageView)
    }

    /**
     * Every episode is reported as not playable.
     */
    override fun canPlayEpisode(info: DramaInfo, episodeIndex: Int): Boolean = false

    override fun onRetry() = Unit

    override fun onShowControls() {
        val control = controlView ?: return
        val adView = control.binding.coverView
        CoreUtils.show2(adView as ShapeableImageView)
    }

    override fun onControlsHidden() = Unit

    override fun onHideControls(displayMode: Int, playerState: PlayerState, component: Int) {
        val fragment = fragmentRef.get() ?: return
        // Hides the fragment's content layout whatever display mode or player state is passed.
        val root = (fragment.binding as FragmentDramaPlayBinding).contentLayout
        CoreUtils.hide(root)
    }

    override fun onEpisodeInfoRequested(info: DramaInfo, episodeIndex: Int) {
        fragmentRef.get() ?: return
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        info.vid
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
    }
}

/*
 * Answers the SDK's detail-page callbacks for one player fragment. It builds the overlay controls
 * placed over the player, passes playback progress to the title control, shows the toolbar
 * container on failure and hides it on selection or when loading starts, and on episode completion
 * opens RudeendActivity at the next episode. onObtainPlayerControlViews must run before titleView
 * and lastTitleView exist, so progress and played updates to them are skipped until then. The
 * fragment's playStarted flag is cleared in onIxdaTraPlayed and set in onVideoPlayCompleted, so
 * each played item launches at most one hand-off.
 */
package app.ixdatra

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import app.core.AppUtils as CoreUtils
import app.eltario.CollectStatusView
import app.eltario.LoadingControlView
import android.view.View as OverlayView
import app.eltario.PlayIndexImageView
import app.ui.binding.ToolbarScreenBinding as IxdaTraBinding
import com.bytedance.sdk.ixdatra.api.EpisodeData
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import com.bumptech.glide.PPOPP_2
import fenteren.surgenc.advanndin.R
import java.lang.ref.WeakReference

/**
 * Listener for the IxdaTra detail/player experience.
 */
class DetailPageListener(fragment: IxdaTraFragment3) :
    PSSDK.IxdaTraDetailPageListener {
    /**
     * Held weakly so this listener does not keep the fragment in memory; each callback ends early,
     * or returns its default, once get() yields null.
     */
    private val fragmentRef = WeakReference<IxdaTraFragment3>(fragment)
    /**
     * Set only when a control view is built; onIxdaTraPlayed uses it to hide the icon and skips
     * that step while it is null.
     */
    private var titleView: IxdaTraControlView? = null
    /**
     * Counts onProgressChange calls for the listener's whole life and is never reset, so the check
     * against 5 is true only on the fifth call.
     */
    private var progressCount = 0
    /**
     * Assigned the same instance as titleView; it receives every progress update.
     */
    private var lastTitleView: IxdaTraControlView? = null

    override fun onEnterImmersiveMode() {
    }

    override fun onExitImmersiveMode() {
    }

    override fun isNeedBlock(play: IxdaTra, episode: Int): Boolean = false

    override fun onItemSelected(
        episode: Int,
        type: PSSDK.IxdaTraDetailPageListener.ItemType,
        index: Int
    ) {
        val fragment = fragmentRef.get() ?: return
        // The cast is nullable, so a missing binding skips the hide instead of throwing.
        val binding = fragment.binding as IxdaTraBinding?
        binding?.toolbarContainer?.let { CoreUtils.hide(it) }
    }

    override fun onObtainPlayerControlViews(): List<View> {
        // If the fragment, its context or its ixdaTra is missing, no overlay controls are supplied
        // at all.
        val fragment = fragmentRef.get() ?: return emptyList()
        val context = fragment.context ?: return emptyList()
        val play = fragment.ixdaTra ?: return emptyList()
        val views = mutableListOf<View>()

        val likeView =
            CollectStatusView(context, 0).apply {
                id = R.id.ixdatra_collect_button
                // A 32dp square at the bottom-end corner, 221dp up and 16dp in; the index button
                // uses 165dp, so the two buttons stack 56dp apart with a 24dp gap between them.
                layoutParams =
                    FrameLayout.LayoutParams(
                        CoreUtils.dpToPx(32),
                        CoreUtils.dpToPx(32)
                    ).apply {
                        gravity = Gravity.BOTTOM or Gravity.END
                        bottomMargin = CoreUtils.dpToPx(221)
                        rightMargin = CoreUtils.dpToPx(16)
                    }
                // PlayerControlAction 1: the collect tap is reported
                onClick = { _, _ -> CoreUtils.log(app.text.Strings.decode(byteArrayOf()), 6, fragment.playResult) }
            }
        views.add(likeView)

        val indexView =
            PlayIndexImageView(context, 0).apply {
                layoutParams =
                    FrameLayout.LayoutParams(
                        CoreUtils.dpToPx(32),
                        CoreUtils.dpToPx(32)
                    ).apply {
                        gravity = Gravity.BOTTOM or Gravity.END
                        bottomMargin = CoreUtils.dpToPx(165)
                        rightMargin = CoreUtils.dpToPx(16)
                    }
                // PlayerControlAction 0: the picked episode opens in the player
                showChooseIndexDialog = { index, ixdaTra -> RudeendActivity.start(context, PPOPP_2.OOPPO(ixdaTra), index) }
            }
        views.add(indexView)

        // Fills the container, is centred, and is built with the current play.
        LoadingControlView(context, play).apply {
            layoutParams =
                FrameLayout.LayoutParams(-1, -1).apply { gravity = Gravity.CENTER }
            // ListenerAction 1: the fail view goes once loading starts
            onStartAnimating = { (fragmentRef.get()?.binding as IxdaTraBinding?)?.toolbarContainer?.let(CoreUtils::hide) }
            views.add(this)
        }

        views.add(
            OverlayView(context).apply {
                // Fully transparent but sized to the whole container.
                alpha = 0.0f
                layoutParams = FrameLayout.LayoutParams(-1, -1)
            }
        )

        // Built only when playResult is non-null; otherwise titleView and lastTitleView keep
        // whatever an earlier call assigned.
        fragment.playResult?.let { drama ->
            IxdaTraControlView(context, drama).apply {
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                // FragmentAction 0 seeks; FragmentContextAction 0: a title tap opens the drama in the player
                onStopTrackingTouch = { fragment.detailPage?.setCurrentPlayTimeSeconds(it) }
                // The third argument is fragment.progress, which onProgressChange keeps current.
                clickTitle = { RudeendActivity.start(context, PPOPP_2.OOPPO(it), fragment.progress) }
                titleView = this
                lastTitleView = this
                views.add(this)
            }
        }
        return views
    }

    override fun onOverScroll(direction: Int) {
    }

    /**
     * Returns true on every path, including when the fragment or activity is already gone.
     */
    override fun onPlayFailed(error: PSSDK.ErrorInfo): Boolean {
        val fragment = fragmentRef.get() ?: return true
        val activity = fragment.activity ?: return true
        val binding = fragment.binding as IxdaTraBinding
        val container = binding.toolbarContainer!!
        // Shows the container again after onItemSelected or loading start hid it.
        CoreUtils.show(container)
        // Only code 10011 adds a toast; any other code just shows the container.
        if (error.code == 10011) {
            CoreUtils.showToast(activity, CoreUtils.getFormattedString(R.string.error_no_data))
        }
        return true
    }

    override fun onVideoInfoFetched(
        play: IxdaTra,
        episode: Int,
        info: PSSDK.VideoPlayInfo
    ) {
        val fragment = fragmentRef.get() ?: return
        // Takes the last supported resolution and switches only if it differs from the current
        // one. For example, with the list [A, B, C] and current B, it calls setResolution(C); with
        // current C it makes no call. An empty list changes nothing.
        info.supportResolutions.lastOrNull()?.let { resolution ->
            if (resolution != info.currentResolution) {
                fragment.detailPage?.setResolution(resolution)
            }
        }
    }

    override fun onProgressChange(
        play: IxdaTra,
        progress: Int,
        position: Int,
        duration: Int
    ) {
        val fragment = fragmentRef.get() ?: return
        // progress is what a later title tap passes on to RudeendActivity.
        fragment.progress = progress
        fragment.position = position
        // Skipped until control views have been built.
        lastTitleView?.onProgressChanged(position, duration)
        progressCount++
        if (progressCount == 5) {
            app.text.Strings.decode(byteArrayOf())
            app.text.Strings.decode(byteArrayOf())
            CoreUtils.log(
                app.text.Strings.decode(
                    byteArrayOf()
                ),
                6,
                fragment.playResult
            )
        }
    }

    override fun onVideoPlayStateChanged(
        play: IxdaTra,
        state: Int,
        info: Int
    ) {
        app.text.Strings.decode(byteArrayOf())
        app.text.Strings.decode(byteArrayOf())
        val playId = play.id
        app.text.Strings.decode(byteArrayOf())
        app.text.Strings.decode(byteArrayOf())
    }

    override fun onIxdaTraPlayed(
        play: IxdaTra?,
        episode: Int,
        episodeData: EpisodeData?
    ) {
        val fragment = fragmentRef.get() ?: return
        val drama = play ?: return
        // Clearing the flag lets the completion of this item launch the next episode once.
        fragment.playStarted = false
        titleView?.let { controlView ->
            CoreUtils.hide(controlView.binding.iconView)
        }
        CoreUtils.log(
            app.text.Strings.decode(byteArrayOf()),
            6,
            fragment.playResult
        )
        app.text.Strings.decode(byteArrayOf())
        app.text.Strings.decode(byteArrayOf())
        app.text.Strings.decode(byteArrayOf())
    }

    override fun onVideoPlayCompleted(play: IxdaTra, episode: Int) {
        val fragment = fragmentRef.get() ?: return
        // A hand-off already started since the last onIxdaTraPlayed, so a repeated completion does
        // not launch again.
        if (fragment.playStarted) {
            app.text.Strings.decode(byteArrayOf())
            app.text.Strings.decode(byteArrayOf())
            return
        }
        // A launch needs every check here to pass: the fragment is added, attached, not removing,
        // visible and resumed, and the activity is alive and focused. Any failure returns without
        // setting playStarted, so a later completion can still try.
        if (fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving() && fragment.isVisible()) {
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                val activity2 = fragment.activity
                if (activity2 == null || activity2.isFinishing() || activity2.isDestroyed()) {
                    app.text.Strings.decode(byteArrayOf())
                    app.text.Strings.decode(byteArrayOf())
                    return
                }
                if (!activity2.hasWindowFocus()) {
                    app.text.Strings.decode(byteArrayOf())
                    app.text.Strings.decode(byteArrayOf())
                    return
                }
                val activity = fragment.activity ?: return
                // Set before starting the activity, so a second completion callback stops at the
                // playStarted check.
                fragment.playStarted = true
                CoreUtils.log(
                    app.text.Strings.decode(byteArrayOf()),
                    6,
                    fragment.playResult
                )
                RudeendActivity.start(
                    activity,
                    dramaId = com.bumptech.glide.PPOPP_2.OOPPO(play),
                    startEpisode = episode + 1
                )
                return
            }
            app.text.Strings.decode(byteArrayOf())
            app.text.Strings.decode(byteArrayOf())
            return
        }
        app.text.Strings.decode(byteArrayOf())
        app.text.Strings.decode(byteArrayOf())
    }

    override fun showAdIfNeed(
        play: IxdaTra,
        channel: Int,
        callback: PSSDK.IxdaTraBlockResultListener
    ) {
    }
}

/*
 * Implements the SDK detail-page listener for an IxdaTraFragment2, holding the fragment weakly so
 * that callbacks arriving after it is collected return early. onObtainPlayerControlViews builds
 * the overlay views and keeps the progress view, which onProgressChange feeds and onIxdaTraPlayed
 * updates. onProgressChange copies the index and position into the fragment and sends one tracking
 * event when its call counter reaches 5. onVideoPlayCompleted opens the next episode after a chain
 * of state checks, using the fragment's autoPlay flag as a guard that onIxdaTraPlayed clears.
 * onPlayFailed shows the toolbar with a click handler.
 */
package app.ixdatra

import app.core.AppUtils

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.PPOPP_2
import com.ss.ttvideoengine.Resolution
import control.ChooseIndexView
import app.control.CollectIconView
import app.control.ErrorPageView
import app.control.LoadingItemView
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import app.holder.EmptyRegistry as Logger
import navigation.PlayerNavigator
import com.bytedance.sdk.ixdatra.api.PSSDK.IxdaTraBlockResultListener as AdInfo
import com.bytedance.sdk.ixdatra.api.IxdaTra as Episode
import com.bytedance.sdk.ixdatra.api.EpisodeData as EpisodeEntry
import com.bytedance.sdk.ixdatra.api.PSSDK.ErrorInfo as PlayError
import com.bytedance.sdk.ixdatra.api.PSSDK.IxdaTraDetailPageListener as PlayerCallback
import com.bytedance.sdk.ixdatra.api.PSSDK.IxdaTraDetailPageListener.ItemType as PlayerItem
import com.bytedance.sdk.ixdatra.api.PSSDK.VideoPlayInfo as VideoInfo
import app.text.Strings
import util.ViewUtils
import java.lang.ref.WeakReference

class VideoPlayerListener(
    fragment: IxdaTraFragment2
) : PlayerCallback {

    /**
     * A weak reference keeps the listener from holding the fragment alive. Each callback that
     * needs the fragment reads it and returns if it has been cleared.
     */
    val fragmentRef = WeakReference(fragment)
    /**
     * Counts onProgressChange calls that found a live fragment.
     */
    var playbackCount = 0
    /**
     * Assigned from progressViewCache at the end of onObtainPlayerControlViews, so after that call
     * both fields point to the same view.
     */
    var progressView: ProgressItemView? = null

    // 最近一次在 onObtainPlayerControlViews 中创建的 ProgressItemView
    var progressViewCache: ProgressItemView? = null

    override fun onEnterImmersiveMode() {
    }

    override fun onExitImmersiveMode() {
    }

    override fun onOverScroll(scrollDirection: Int) {
    }

    override fun onItemSelected(index: Int, ixdaTra: PlayerItem, entity: Int) {
        val fragment = fragmentRef.get() ?: return
        // 剧集切换时隐藏 toolbar
        AppUtils.hide(fragment.binding.toolbarContainer)
    }

    override fun onObtainPlayerControlViews(): List<View> {
        // Returns no overlay views at all if the fragment is gone or not attached to an activity.
        val fragment = fragmentRef.get() ?: return emptyList()
        val context = fragment.activity ?: return emptyList()
        // Every view below is built with this one themed context, so they all share the same theme
        // resource.
        val themedContext = ContextThemeWrapper(context, 2131887287)
        val views = ArrayList<View>()

        val collectView = CollectIconView(themedContext, 0).apply {
            id = 2131231534
            // The 32dp icon sits 221dp above the bottom. The chooser below sits at 165dp, so its
            // top edge is 165 + 32 = 197dp, leaving a 221 − 197 = 24dp gap between the two icons,
            // both 16dp from the right.
            layoutParams = FrameLayout.LayoutParams(
                AppUtils.dpToPx(32),
                AppUtils.dpToPx(32)
            ).apply {
                gravity = Gravity.END or Gravity.BOTTOM
                bottomMargin = AppUtils.dpToPx(221)
                rightMargin = AppUtils.dpToPx(16)
            }
            // The same callback class is used with 1 here and with 0 for the episode chooser.
            setOnClick(PlayerDialogCallback(this@VideoPlayerListener, themedContext, 1))
        }
        views.add(collectView)

        val chooseIndexView = ChooseIndexView(themedContext, 0).apply {
            layoutParams = FrameLayout.LayoutParams(
                AppUtils.dpToPx(32),
                AppUtils.dpToPx(32)
            ).apply {
                gravity = Gravity.END or Gravity.BOTTOM
                bottomMargin = AppUtils.dpToPx(165)
                rightMargin = AppUtils.dpToPx(16)
            }
            setShowChooseIndexDialog(PlayerDialogCallback(this@VideoPlayerListener, themedContext, 0))
        }
        views.add(chooseIndexView)

        val loadingItemView = LoadingItemView(themedContext, 0).apply {
            layoutParams = FrameLayout.LayoutParams(
                AppUtils.dpToPx(50),
                AppUtils.dpToPx(50)
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        views.add(loadingItemView)

        val errorPageView = ErrorPageView(themedContext).apply {
            // It is fully transparent but still laid out at full size over the player.
            alpha = 0f
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        views.add(errorPageView)

        val dramaItem = fragment.loader
        // When loader is null, the cache is not touched and keeps whatever an earlier call stored,
        // possibly null. That value is what progressView takes below.
        if (dramaItem != null) {
            progressViewCache = ProgressItemView(themedContext, dramaItem).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // 拖动完成回调
                setOnStopTrackingTouch(SeekCallback(this@VideoPlayerListener, 1))
                // 点击标题回调
                setClickTitle(ActionTask(3, this@VideoPlayerListener, themedContext))
            }
        }
        progressView = progressViewCache
        // The progress view is added only when it is non-null, so the list holds four or five
        // views.
        progressView?.let { views.add(it) }

        return views
    }

    override fun onVideoPlayStateChanged(
        ixdaTra: Episode,
        index: Int,
        state: Int
    ) {
        Logger.instance.tag(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        val episodeId = ixdaTra.id
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
    }

    override fun onProgressChange(
        ixdaTra: Episode,
        index: Int,
        position: Int,
        duration: Int
    ) {
        val fragment = fragmentRef.get() ?: return
        // The fragment is updated first, so its index and position stay current even when
        // progressView is null.
        fragment.currentIndex = index
        fragment.currentPosition = position
        progressView?.onProgressChanged(position, duration)
        // Because of the prefix increment, the event fires on exactly the fifth call: calls 1–4
        // raise the counter to 4, call 5 makes it 5 and fires, and call 6 makes it 6. The
        // condition is then never met again unless playbackCount is reset from outside.
        if (++playbackCount == 5) {
            Logger.instance.tag(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            ViewUtils.trackEvent(
                Strings.decode(byteArrayOf()),
                6,
                fragment.loader
            )
        }
    }

    override fun onVideoPlayCompleted(ixdaTra: Episode, index: Int) {
        val fragment = fragmentRef.get() ?: return
        val tag = IxdaTraFragment2.TAG
        // 开关已置位则跳过
        if (fragment.autoPlay) {
            Logger.instance.tag(tag)
            Strings.decode(byteArrayOf())
            return
        }
        // 校验 Fragment 状态，避免对已销毁 Fragment 处理
        if (!fragment.isAdded || fragment.isDetached || fragment.isRemoving || !fragment.isVisible) {
            Logger.instance.tag(tag)
            Strings.decode(byteArrayOf())
            return
        }
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            Logger.instance.tag(tag)
            Strings.decode(byteArrayOf())
            return
        }
        val host = fragment.activity
        if (host == null || host.isFinishing || host.isDestroyed) {
            Logger.instance.tag(tag)
            Strings.decode(byteArrayOf())
            return
        }
        if (!host.hasWindowFocus()) {
            Logger.instance.tag(tag)
            Strings.decode(byteArrayOf())
            return
        }

        val activity = fragment.activity
        if (activity != null) {
            // 置 autoPlay = true 后再跳转
            fragment.autoPlay = true
            ViewUtils.trackEvent(Strings.decode(byteArrayOf()), 6, fragment.loader)

            // 跳转播放下一集
            PlayerNavigator.startPlay(
                RudeendActivity.Companion,
                activity,
                PPOPP_2.OOPPO(ixdaTra),
                index + 1,
                0,
                false,
                fragment.startFlag,
                false,
                216
            )
        }
    }

    override fun onVideoInfoFetched(ixdaTra: Episode, index: Int, videoInfo: VideoInfo) {
        if (fragmentRef.get() != null) {
            Logger.instance.tag(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            // 取最后一档清晰度
            val resolutions = videoInfo.supportResolutions
            // lastOrNull yields null for an empty resolution list instead of throwing.
            val lastResolution: Resolution? = resolutions.lastOrNull()
        }
    }

    override fun onPlayFailed(error: PlayError): Boolean {
        // Every path returns true, including when the fragment or its activity is gone.
        val fragment = fragmentRef.get() ?: return true
        val context = fragment.activity ?: return true
        // 播放失败日志
        Logger.instance.tag(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        error.toString()
        // 显示 toolbar 并设置点击处理
        val toolbarContainer = fragment.binding.toolbarContainer
        AppUtils.show(toolbarContainer)
        // The toolbar's click handler is an ActionTask with code 2 that holds the fragment and the
        // container. The title click uses code 3 with this listener.
        AppUtils.setOnClick(toolbarContainer, ActionTask(2, fragment, toolbarContainer))
        // Only this one code adds a toast; other errors just show the toolbar.
        if (error.code == 10011) {
            // 错误码 10011 时弹出提示
            AppUtils.showToast(context, AppUtils.getString(2131820691))
        }
        return true
    }

    override fun isNeedBlock(ixdaTra: Episode, index: Int): Boolean {
        // Returns false for every episode and index.
        return false
    }

    override fun showAdIfNeed(ixdaTra: Episode?, index: Int, adInfo: AdInfo?) {
    }

    override fun onIxdaTraPlayed(
        ixdaTra: Episode?,
        index: Int,
        entity: EpisodeEntry?
    ) {
        val fragment = fragmentRef.get() ?: return
        // null 防护
        if (ixdaTra == null) return
        // 开始播放后重置 autoPlay
        fragment.autoPlay = false

        // 隐藏进度视图中的 icon
        progressViewCache?.also {
            // Reads the cache rather than progressView; both hold the same view after
            // onObtainPlayerControlViews, and nothing is hidden if it is null.
            AppUtils.hide(it.binding.icon)
        }

        ViewUtils.trackEvent(Strings.decode(byteArrayOf()), 6, fragment.loader)
        Logger.instance.tag(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
    }
}

/*
 * Implements the player SDK's detail-page listener for one drama item and reaches the fragment
 * only through a weak reference, so callbacks that need it do nothing once it is gone or has no
 * activity. onObtainPlayerControlViews builds the overlay views and keeps the loading view in a
 * field, which onIxdaTraPlayed later uses to hide the cover, so that hiding depends on the earlier
 * call. Progress callbacks copy the index and position into the fragment and the item. A failed
 * play shows the fragment's content layout, which starting animation or selecting an item hides
 * again. A completed play opens the next episode and finishes the activity.
 */
package app.eltario

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import app.core.AppUtils as CoreUtils
import app.data.DramaItem
import app.text.Strings
import app.ui.binding.TextFrameBinding

import com.bumptech.glide.PPOPP_2
import com.bytedance.sdk.ixdatra.api.EpisodeData
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra

import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

import java.lang.ref.WeakReference
import java.util.Objects

/**
 * 详情页回调，以弱引用持有 [DramaDetailFragment]。
 */
class DetailPageListener(
    fragment: DramaDetailFragment,
    val item: DramaItem?,
    val play: IxdaTra,
) : PSSDK.IxdaTraDetailPageListener {

    /**
     * Held weakly so the SDK keeping this listener does not keep the fragment alive; every use
     * re-reads it and may get null.
     */
    val fragmentRef = WeakReference(fragment)
    /**
     * Stays null until onObtainPlayerControlViews runs, and is reset to null there when item is
     * null, so onIxdaTraPlayed then skips hiding the cover.
     */
    var loadingView: IxdaTraLoadingView? = null

    override fun onObtainPlayerControlViews(): List<View> {
        val fragment = fragmentRef.get() ?: return emptyList()
        val activity = fragment.activity ?: return emptyList()
        // Gives the loading view first when item is present, then always a transparent full-screen
        // view; gives an empty list if the fragment or its activity is gone.
        return buildList<View> {
            // 有剧集信息时加入居中的加载视图
            val loadingView = item?.let { episodeCover ->
                IxdaTraLoadingView(activity, play, episodeCover).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    ).also { it.gravity = Gravity.CENTER }
                    // DispatchFunction0 case 6: the fail view goes once loading starts
                    onStartAnimating = { (fragmentRef.get()?.binding as TextFrameBinding?)?.contentLayout?.let(CoreUtils::hide) }
                }
            }
            // Overwritten on every call, so only the most recently built loading view is tracked.
            this@DetailPageListener.loadingView = loadingView
            if (loadingView != null) {
                add(loadingView)
            }
            // 全屏透明占位视图
            add(View(activity).apply {
                // Alpha 0 makes the view invisible, while its layout params still size it to fill
                // the parent.
                alpha = 0f
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            })
        }
    }

    override fun onVideoPlayStateChanged(
        ixdaTra: IxdaTra,
        index: Int,
        state: Int,
    ) {
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Objects.toString(ixdaTra)
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
    }

    override fun onProgressChange(
        ixdaTra: IxdaTra,
        index: Int,
        position: Int,
        duration: Int,
    ) {
        // Each update replaces the fragment's playIndex and position, so they hold only the latest
        // reported values; the item is updated only when it is non-null.
        val fragment = fragmentRef.get() ?: return
        fragment.playIndex = index
        fragment.position = position
        item?.progressIndex = position
    }

    override fun onPlayFailed(errorInfo: PSSDK.ErrorInfo): Boolean {
        // Returns true even when the fragment or activity is gone, the same value as the normal
        // path.
        val fragment = fragmentRef.get() ?: return true
        val activity = fragment.activity ?: return true
        // Casts the binding without a null check, unlike onItemSelected, so a null or different
        // binding type throws here.
        val fail = (fragment.binding as TextFrameBinding).contentLayout
        CoreUtils.show(fail)
        // Only error code 10011 adds the authorization toast; every other code just shows the
        // content layout.
        if (errorInfo.code == 10011) {
            CoreUtils.showToast(
                activity,
                CoreUtils.getFormattedString(
                    R.string.sp_authorization_tips,
                ),
            )
        }
        return true
    }

    override fun onOverScroll(index: Int) {
    }

    override fun showAdIfNeed(
        ixdaTra: IxdaTra?,
        index: Int,
        callback: PSSDK.IxdaTraBlockResultListener?,
    ) {
    }

    /**
     * No index is ever blocked.
     */
    override fun isNeedBlock(ixdaTra: IxdaTra, index: Int): Boolean = false

    override fun onVideoInfoFetched(
        ixdaTra: IxdaTra,
        index: Int,
        videoPlayInfo: PSSDK.VideoPlayInfo,
    ) {
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
    }

    override fun onIxdaTraPlayed(
        ixdaTra: IxdaTra,
        index: Int,
        episodeData: EpisodeData?,
    ) {
        // 开始播放后隐藏封面
        loadingView?.let { CoreUtils.hide(it.binding.cover) }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Objects.toString(ixdaTra)
        Strings.decode(byteArrayOf())
    }

    override fun onVideoPlayCompleted(
        ixdaTra: IxdaTra,
        index: Int,
    ) {
        val fragment = fragmentRef.get() ?: return
        val activity = fragment.activity ?: return
        // 播完后打开下一集（不超过总集数）并关闭当前页
        val newer = minOf(index + 1, ixdaTra.total)
        RudeendActivity.start(activity, PPOPP_2.OOPPO(ixdaTra), newer, 0, false)
        // Finished after starting the next activity, so the current page does not remain
        // underneath it.
        activity.finish()
    }

    override fun onExitImmersiveMode() {
    }

    override fun onEnterImmersiveMode() {
    }

    override fun onItemSelected(
        index: Int,
        itemType: PSSDK.IxdaTraDetailPageListener.ItemType,
        itemId: Int,
    ) {
        // The nullable cast chain turns this into a no-op when the fragment or its binding is
        // missing.
        val fragment = fragmentRef.get()
        val binding = fragment?.binding as TextFrameBinding?
        binding?.contentLayout?.let { CoreUtils.hide(it) }
    }

}

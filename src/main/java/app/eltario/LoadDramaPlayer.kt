package app.eltario

import android.content.Context
import app.R
import app.core.onSingleClick
import app.player.PlayerFragments
import app.ui.binding.TextFrameBinding as DramaPlayBinding
import com.bytedance.sdk.ixdatra.api.IVideoClickInterceptor
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.PlayItemInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Загрузка сериала и встраивание плеера PSSDK
 */
suspend fun loadDramaPlayer(detail: DramaDetailFragment, dramaId: String) {
    val item = withContext(Dispatchers.IO) { loadDramaItem(dramaId) }
    detail.dramaItem = item

    val play = item?.ixdaTra()
    if (play == null || detail.activity == null) return

    val titleView = (detail.binding as DramaPlayBinding).dramaTitle
    titleView.text = detail.dramaItem?.title()
    onSingleClick(titleView) { detail.onTitleClicked() }

    val startIndex = detail.dramaItem?.savedEpisodeIndex() ?: 1
    if (startIndex != 1) {
        detail.suggestSwitch = true
    }

    detail.playIndex = startIndex

    val pssdkCfg = PSSDK.DetailPageConfig.Builder()
        .hideLeftTopCloseAndTitle(true, null)
        .displayBottomExtraView(false)
        .displayProgressBar(false)
        .startPlayIndex(startIndex)
        .setVideoDisplayMode(2)
        .displayTextVisibility(2, false)
        .displayTextVisibility(3, false)
        .playSingleItem(true)
        .setVideoClickInterceptor(object : IVideoClickInterceptor {
            override fun onVideoClickInterceptor(context: Context?, playItemInfo: PlayItemInfo?): Boolean {
                return true
            }
        })
        .build()

    detail.fragmentPSSDK = PlayerFragments.create(
        play,
        pssdkCfg,
        DramaPlayCallback(detail, detail.dramaItem, play)
    )

    detail.fragmentPSSDK?.let { fragment ->
        detail.childFragmentManager.beginTransaction()
            .add(R.id.main_content, fragment)
            .commit()
    }

    detail.childFragmentManager.registerFragmentLifecycleCallbacks(ChildFragmentLifecycle(detail), false)
}

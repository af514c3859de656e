/*
 * Looks up a drama by id on the IO dispatcher and stores it on the detail fragment. If the item
 * resolves to something playable and an activity is attached, it shows the title, picks the start
 * episode and adds a PSSDK detail page as a child fragment in the binding's frame.
 */
package app.eltario

import app.core.AppUtils
import app.core.onSingleClick
import app.ixdatra.launch.DetailPageFactory as PlayerFragments
import app.ui.binding.TextFrameBinding as DramaPlayBinding
import com.bytedance.sdk.ixdatra.api.PSSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Загрузка сериала и встраивание плеера PSSDK
 */
suspend fun loadDramaPlayer(detail: DramaDetailFragment, dramaId: String) {
    val item = withContext(Dispatchers.IO) { AppUtils.getConfig().findByKey(dramaId) }
    detail.dramaItem = item

    val play = item?.resolveIxdaTra()
    // This return comes after detail.dramaItem is assigned, so a missing item or detached fragment
    // still leaves that field updated, possibly to null.
    if (play == null || detail.activity == null) return

    val titleView = (detail.binding as DramaPlayBinding).titleView
    titleView.text = detail.dramaItem?.resolveTitle()
    onSingleClick(titleView) { detail.onTitleClicked() }

    // the episode the history holds
    val startIndex = detail.dramaItem?.episodeIndex ?: 1
    // A saved episode other than 1, such as 4, sets suggestSwitch. A null item falls back to 1 and
    // leaves the flag untouched.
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
        .setVideoClickInterceptor { true }
        .build()

    detail.detailFragment = PlayerFragments.createDetailPage(
        play,
        pssdkCfg,
        DetailPageListener(detail, detail.dramaItem, play)
    )

    detail.detailFragment?.let { fragment ->
        detail.childFragmentManager.beginTransaction()
            .add((detail.binding as DramaPlayBinding).frame.id, fragment)
            .commit()
    }

    // The recursive flag is false, so only direct children of detail, such as the PSSDK page, are
    // watched.
    detail.childFragmentManager.registerFragmentLifecycleCallbacks(FragmentViewCallbacks(detail), false)
}

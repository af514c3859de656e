/*
 * Starts playback for a DramaItem along one of two paths, chosen by comparing its sourceType
 * against decoded strings, then syncs the item's media notification with the flag false. The first
 * path builds an SDK detail page held by a DownloadState, and the second builds a
 * DramaPlayerController around a VodPlayer. Each path stores its holder in SideSheetOffsets and
 * tears down the other players kept there. If sourceType matches neither string, no player
 * changes, but the notification sync still runs.
 */
package app.drama.player2

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import app.coroutines.NotificationConfig
import app.core.AppUtils as CoreHelper
import app.data.DramaItem
import app.ixdatra.launch.DetailPageFactory
import app.text.Strings
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.google.firebase.messaging.OOPPP_2
import media.video.player.widget.vod.VodPlayer
import PO99.SideSheetOffsets

internal suspend fun dramaActionTask(item: DramaItem, config: NotificationConfig, map: HashMap<*, *>) {
    when {
        item.sourceType == Strings.decode(byteArrayOf()) -> {
            val index = item.episodeIndex
            // position starts at 1 and becomes the item's episode index only when toIxdaTra yields
            // a play; otherwise session stays unset, yet the owner is still stored below.
            val owner = DownloadState().apply {
                position = 1
                Strings.decode(byteArrayOf())
                val play = item.toIxdaTra()
                if (play != null) {
                    position = index
                    val builder = PSSDK.DetailPageConfig.Builder()
                    builder.hideLeftTopCloseAndTitle(true, null)
                    builder.displayBottomExtraView(false)
                    builder.displayProgressBar(false)
                    // The page opens at the item's episode index, the same value written to
                    // position above.
                    builder.startPlayIndex(index)
                    builder.setVideoDisplayMode(2)
                    builder.displayTextVisibility(2, false)
                    builder.displayTextVisibility(3, false)
                    builder.setCoverImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    builder.playSingleItem(false)
                    builder.startPlayIconImage(ColorDrawable(0))
                    builder.setVideoClickInterceptor(OOPPP_2(24))
                    // The listener gets this owner, so its later callbacks update this same
                    // position and session.
                    session = DetailPageFactory.fromIxdaTra(play, builder.build(), DetailPageListener(this))
                }
            }
            SideSheetOffsets.ixdaTraHolder = owner
            // The holder is stored before releaseOthers, which receives it as the one to keep.
            SideSheetOffsets.releaseOthers(owner)
        }

        item.sourceType == Strings.decode(byteArrayOf()) -> {
            val controller = DramaPlayerController(item).also {
                val drama = it.session
                // dramaInfo must be set before requestDetail below, which returns without a
                // request while it is null.
                it.dramaInfo = drama.toDramaInfo()
                val episodeId = drama.episodeIndex
                val vodPlayer = VodPlayer(CoreHelper.provideEngine())
                vodPlayer.initExoPlayer(CoreHelper.provideEngine())
                it.player = vodPlayer
                vodPlayer.setOnProgressChanged(DramaPlayerCallback(it, 0))
                vodPlayer.setStatusListener(DramaPlayerCallback(it, 1))
                it.currentEpisode = episodeId
                it.requestDetail(episodeId)
            }
            // The previous controller's player is destroyed before the slot is replaced, so the
            // old VodPlayer is not left running.
            SideSheetOffsets.controller?.player?.onDestroy()
            SideSheetOffsets.controller = controller
            // Release every other player so only this controller stays active
            val ixdaTraHolder = SideSheetOffsets.ixdaTraHolder
            if (ixdaTraHolder != null) {
                ixdaTraHolder.session?.stopPlay()
                ixdaTraHolder.session = null
            }
            SideSheetOffsets.ixdaTraHolder = null
            SideSheetOffsets.premiumFragment?.onDestroy()
            SideSheetOffsets.premiumFragment = null
            SideSheetOffsets.detailFragment?.stopPlay()
            SideSheetOffsets.detailFragment = null
            SideSheetOffsets.inlinePlayer?.stopPlay()
            SideSheetOffsets.inlinePlayer = null
        }
    }
    MediaNotificationHelper.syncDramaItem(config, item, map, false)
}

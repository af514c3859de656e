package com.bytedance.sdk.shortplay.internal

import com.bytedance.sdk.ixdatra.api.EpisodeData
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.shortplay.internal.player.VideoModelWrapper
import org.json.JSONArray

/** One episode of a drama as the player page holds it: its data, play info and timings. */
class EpisodePlayData(@JvmField val ixdaTraInfo: IxdaTra, @JvmField val episodeData: EpisodeData) {
    @JvmField
    var videoModelWrapper: VideoModelWrapper? = null
    @JvmField
    @Volatile
    var playUrlRefreshing = false
    @JvmField
    var playUrlHasRefreshed = false
    @JvmField
    var requestStartTime = 0L
    @JvmField
    var requestEndTime = 0L
    @JvmField
    var unlockAskStartTime = 0L
    @JvmField
    var unlockAskEndTime = 0L
    @JvmField
    var playProgressInSeconds = 0

    /** Play info is at hand (built from the episode's play_info_list on first ask) and not expired. */
    fun isUrlValid(): Boolean {
        if (videoModelWrapper == null && !episodeData.playInfoListData.isNullOrEmpty()) {
            videoModelWrapper = runCatching {
                VodPlayerSDK.createVideoModel(episodeData.vid, JSONArray(episodeData.playInfoListData))
            }.getOrNull()
        }
        return videoModelWrapper != null &&
            (episodeData.expireTime <= 0 || episodeData.expireTime * 1000 > System.currentTimeMillis())
    }
}

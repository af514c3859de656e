package com.bytedance.sdk.shortplay.internal.player

import com.ss.ttvideoengine.model.IVideoModel

/** An episode's video model (from play_auth_token) with its duration. */
class VideoModelWrapper(@JvmField val videoModel: IVideoModel?, @JvmField val duration: Long) {
    @JvmField
    val videoDurationInSeconds = duration.toInt()
}

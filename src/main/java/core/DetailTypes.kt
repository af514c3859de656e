package core

import com.bytedance.sdk.shortplay.internal.EpisodePlayData

// PremiumIxdaTraDetailFragment's episode page item: the SDK's EpisodePlayData; its videoInfo is the episode
typealias VideoItem = EpisodePlayData

val EpisodePlayData.videoInfo get() = episodeData

// It preloads the first episode through the SDK's engine preloader
typealias PreloadHelper = com.bytedance.sdk.shortplay.internal.VideoEnginePreload

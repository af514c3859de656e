package model

import androidx.fragment.app.Fragment
import com.bytedance.sdk.ixdatra.api.EpisodeData
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment
import com.bytedance.sdk.ixdatra.api.PSSDK

// The short-play SDK's detail-page types under the names their callers use.
typealias EpisodeListState = PSSDK.DetailPageConfig
typealias PlayError = PSSDK.ErrorInfo
typealias AdInfo = PSSDK.IxdaTraBlockResultListener

// PremiumIxdaTraDetailFragment's names (its drama is model.Drama's Episode): its episode, listener and config builder are the SDK's; its base is the
// SDK's IxdaTraFragment, whose player controls it overrides (StateCollector hands it to the control views)
typealias VideoInfo = EpisodeData
typealias DetailPageListener = PSSDK.IxdaTraDetailPageListener
typealias PlayerItem = PSSDK.IxdaTraDetailPageListener.ItemType
typealias FetchedVideoInfo = PSSDK.VideoPlayInfo
typealias DetailPageConfigBuilder = PSSDK.DetailPageConfig.Builder
typealias PreloadListener = PSSDK.ActionResultListener
typealias BottomExtraViewConfig = IxdaTraFragment.BottomViewType
typealias BindContext = IxdaTraFragment

// The detail page's words for the SDK's fields
val IxdaTra.totalEpisodes: Int get() = total
val IxdaTra.ixdaTraId: Long get() = id
val EpisodeData.episodeIndex: Int get() = index
var PSSDK.DetailPageConfig.currentWhichItem: Int
    get() = startPlayIndex
    set(value) { startPlayIndex = value }
var PSSDK.DetailPageConfig.startPlayTimeOffset: Int
    get() = startPlayAtTimeSeconds
    set(value) { startPlayAtTimeSeconds = value }
val PSSDK.DetailPageConfig.textVisibleFlags get() = textVisibility
val PSSDK.DetailPageConfig.textTypefaces get() = textTypeFaces
val PSSDK.DetailPageConfig.showBottomExtraView: Boolean get() = displayBottomView
val PSSDK.DetailPageConfig.hideTopBar: Boolean get() = hideLeftTopCloseAndTitle
val PSSDK.DetailPageConfig.autoPlayNext: Boolean get() = autoPlayNextEnable
val PSSDK.DetailPageConfig.immersiveModeDelayMillis: Long get() = idleTimeMs

// The detail page's draw-ad provider
typealias AdState = PSSDK.DrawAdProvider

package media

// The short-play SDK's detail-page config under the name drama/player/AdPreloader uses.
typealias EpisodeListState = com.bytedance.sdk.ixdatra.api.PSSDK.DetailPageConfig

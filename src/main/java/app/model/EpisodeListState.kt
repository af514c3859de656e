package app.model

// The short-play SDK's detail-page config under the name app/loader uses.
typealias EpisodeListState = com.bytedance.sdk.ixdatra.api.PSSDK.DetailPageConfig

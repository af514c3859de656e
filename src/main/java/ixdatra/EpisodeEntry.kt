package ixdatra

// The short-play SDK's episode under the name drama/player uses.
typealias EpisodeEntry = com.bytedance.sdk.ixdatra.api.EpisodeData

package app.player

import com.bytedance.sdk.ixdatra.api.EpisodeData
import com.bytedance.sdk.ixdatra.api.IxdaTra

// The short-play SDK's drama and episode under the names the ManseeActivity callers use.
typealias Episode = IxdaTra
typealias EpisodeEntry = EpisodeData

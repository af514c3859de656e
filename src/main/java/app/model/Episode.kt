package app.model

import com.bytedance.sdk.ixdatra.api.EpisodeData
import com.bytedance.sdk.ixdatra.api.IxdaTra

// The short-play SDK's drama and episode under the names app/dialog, app/ixdatra and app/loader use.
typealias Episode = IxdaTra
typealias EpisodeEntry = EpisodeData

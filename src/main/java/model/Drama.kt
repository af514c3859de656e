package model

import app.data.DramaItem
import com.bytedance.sdk.ixdatra.api.IxdaTra

// The app's drama row and the short-play SDK's drama under the names their callers use.
typealias Drama = DramaItem
typealias DramaInfo = DramaItem
typealias Episode = IxdaTra

package model

import com.bytedance.sdk.shortplay.internal.EpisodePlayData

/** The episodes one request of the detail page brought (with their play info). */
class EpisodeResult(@JvmField val episodes: ArrayList<EpisodePlayData>)

typealias DetailResult = EpisodeResult

package model

import com.bytedance.sdk.ixdatra.api.PSSDK

// The short-play SDK's detail-page types under the names their callers use.
typealias EpisodeListState = PSSDK.DetailPageConfig
typealias PlayError = PSSDK.ErrorInfo
typealias AdInfo = PSSDK.IxdaTraBlockResultListener

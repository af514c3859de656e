package ixdatra

import com.bytedance.sdk.ixdatra.api.PSSDK

// The short-play SDK's detail page and its listener types under the names drama/player and app/ads use.
typealias IxdaTraFragment = com.bytedance.sdk.ixdatra.api.IxdaTraFragment
typealias PlayError = PSSDK.ErrorInfo
typealias AdInfo = PSSDK.IxdaTraBlockResultListener

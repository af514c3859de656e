package defaults

// The detail page's listener when its host gives none: the SDK's idle listener
typealias DefaultDetailPageListener = com.bytedance.sdk.ixdatra.IdleDetailPageListener

package model

/** One ad-unit entry: the app's key and the AdMob and Pangle unit ids it maps to. */
data class ResourceEntry(
    val key: String,
    val primary: String,
    val secondary: String,
)

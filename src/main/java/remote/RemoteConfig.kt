package remote

/** Server switches the list and player screens read; nothing sets them here, so they keep the off values. */
object RemoteConfig {
    var loadMode = 0
    var samplePercent = 0
    var firstIndex = 0
    var firstLimit = 0
    var secondIndex = 0
    var secondLimit = 0

    fun get() = this
}

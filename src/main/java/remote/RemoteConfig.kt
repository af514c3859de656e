package remote

/**
 * Server switches the list and player screens read, set by the start's tracking.RemoteConfigTask; until then, and
 * when its request fails, they keep the off values. An episode step range (app.eltario.StepRange: the episodes from its
 * index on, one in every limit + 1) is off when its index lies past every drama's count; from index 0 every episode
 * would be a step (locked, and the picker's reach one episode).
 */
object RemoteConfig {
    var loadMode = 0
    var samplePercent = 0
    var firstIndex = Int.MAX_VALUE
    var firstLimit = 0
    var secondIndex = Int.MAX_VALUE
    var secondLimit = 0

    fun get() = this
}

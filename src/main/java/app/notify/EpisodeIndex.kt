package app.notify

/** The episode the media notification's tap opens. */
object EpisodeIndex {
    @JvmField
    var current: Int = 0
}

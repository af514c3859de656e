package app.data

/** Stock load results: DEFAULT is an empty page with nothing more to follow. */
object FeedStatus {
    @JvmField val DEFAULT: Outcome = ValueOutcome(ArrayList<DramaItem>(), false)
}

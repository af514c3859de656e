package trigger

/** Moments of the player screen that may show an ad. */
enum class AdTrigger { EXIT_DIALOG }

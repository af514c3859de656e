package app.core

import app.analytics2.AnalyticsLogger
import app.text.Strings

/** Logs once per session each count of watched episodes that reaches a milestone. */
object MilestoneTracker {
    private val milestones = intArrayOf(1, 3, 5, 10, 20, 50)
    private var reached = 0

    @JvmStatic
    fun ensureInitialized() = Unit

    @JvmStatic
    fun dispatchMilestone(count: Int, drama: Any?) {
        if (count <= reached || count !in milestones) return
        reached = count
        AnalyticsLogger.logEvent(Strings.decode(byteArrayOf()) + count)
    }

    @JvmStatic
    fun track(count: Int, drama: Any?) = dispatchMilestone(count, drama)

    /** A new watching session counts from the start. */
    @JvmStatic
    fun reset() {
        reached = 0
    }
}

fun dispatchMilestone(count: Int, drama: Any?) = MilestoneTracker.dispatchMilestone(count, drama)

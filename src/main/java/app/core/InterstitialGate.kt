package app.core

import android.app.Activity
import app.attribution.PendingLinks
import app.text.Strings
import belmero.convimpos.subrouse.enroldwell.BarereActivity
import fenteren.surgenc.advanndin.invipunc.BaseBindingActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.CompiencActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs

object InterstitialGate {

    init {
        // Result is discarded
        Strings.decode(byteArrayOf())
    }

    @JvmField
    var lastAdTime = 0L
    @JvmField
    val skipNext = AtomicBoolean(false)
    @JvmField
    val startTime = AtomicLong(System.currentTimeMillis())
    @JvmField
    val dismissed = AtomicBoolean(false)
    // Set when the app comes back to the foreground; the next resumed screen may show the ad
    @JvmField
    val showPending = AtomicBoolean(false)
    @JvmField
    val backgroundSince = AtomicLong(0L)

    @JvmStatic
    fun shouldShowInterstitial(
        activity: Activity,
        enabled: Boolean,
        now: Long
    ): Boolean {

        // Explicit skip
        if (skipNext.getAndSet(false)) return false

        // Never show if activity not eligible
        if (
            !(activity !is BarereActivity &&
            activity !is StandurroActivity &&
            activity !is CompiencActivity &&
            activity is BaseBindingActivity)
        ) return false

        // Master switch
        if (!enabled) return false

        // Cooldown guard (1 second)
        if (abs(now - lastAdTime) <= 1000L) return false

        // Activity-specific pending-link rule
        val pending = PendingLinks.pending
        if (pending != null && pending.isNotEmpty()) {
            for (cls in pending) {
                if (cls is StandurroActivity) {
                    return false
                }
            }
            return true
        }

        // Fallback
        return true
    }
}

package runtime

import app.core.AppUtils
import app.holder.EmptyRegistry
import monitor.OqPower
import java.util.TimerTask

/** Ticks every second: counts the seconds of each charging spell and reports the spell when charging stops. */
class ChargeUploadTimerTask : TimerTask() {
    override fun run() {
        if (OqPower.isCharging(AppUtils.context())) {
            chargeSeconds++
        } else if (chargeSeconds > 0) {
            EmptyRegistry.report("charge:$chargeSeconds")
            chargeSeconds = 0
        }
    }

    companion object {
        @Volatile
        var chargeSeconds = 0L
    }
}

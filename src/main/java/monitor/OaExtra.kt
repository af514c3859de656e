/*
 * Keeps charging current while switched on, by having a battery-changed receiver pass each
 * broadcast to OqPower.isCharging.
 */
package monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** The battery receiver that keeps OqPower's charging flag current while it is switched on. */
object OaExtra {
    @Volatile
    var charging = false
    private var receiver: BroadcastReceiver? = null

    fun toggleBroadReceiver(context: Context, on: Boolean) {
        // The receiver is registered on the application context, so it does not depend on the
        // caller's activity.
        val app = context.applicationContext
        // Any earlier receiver is removed first, so repeated calls never leave two registered.
        // runCatching ignores a receiver that is already unregistered.
        receiver?.let { runCatching { app.unregisterReceiver(it) } }
        receiver = null
        if (!on) return
        val battery = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                charging = OqPower.isCharging(intent)
            }
        }
        receiver = battery
        app.registerReceiver(battery, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }
}

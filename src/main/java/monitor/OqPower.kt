package monitor

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import java.io.File

/** Power state: whether the device is charging (from the sticky battery broadcast) and whether a GPU device exists. */
object OqPower {
    @Volatile
    var gpuService = false

    fun checkGPUServiceExists(): Boolean {
        gpuService = listOf("/dev/kgsl-3d0", "/dev/mali0", "/dev/dri").any { File(it).exists() }
        return gpuService
    }

    fun isCharging(context: Context): Boolean = isCharging(
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    )

    fun isCharging(battery: Intent?): Boolean {
        val status = battery?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }
}

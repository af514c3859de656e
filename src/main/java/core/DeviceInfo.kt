package core

import app.core.AppUtils

/** Whether the device is a tablet (smallest width 600dp or more); the first-run screens pick their layout by it. */
object DeviceInfo {
    @JvmStatic
    fun current(): Boolean = AppUtils.getAppContext().resources.configuration.smallestScreenWidthDp >= 600
}

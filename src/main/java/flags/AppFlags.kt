package flags

import app.core.AppUtils
import common.FeatureSwitch

object AppFlags {
    /** Set to leave the media notification as it stands: the item updates are then not applied (ServiceCollector). */
    @JvmField
    var skipUpdate = false

    /** A broadcast action in the app's own namespace. */
    fun qualify(action: String): String = AppUtils.context().packageName + "." + action

    /** Notifications drawn by the one dynamic template instead of the fixed set. */
    fun doDynamic(): Boolean = FeatureSwitch.isEnabled("notify_dynamic")
}

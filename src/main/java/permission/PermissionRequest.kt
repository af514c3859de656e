/*
 * Finds which of permissions are not yet granted and asks only for those. A callback hears the
 * result.
 */
package permission

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import permissionutil.PermissionCallbackAdapter

/** Asks for [permissions] not yet granted; register it while the activity is being created. */
class PermissionRequest(private val activity: ComponentActivity) {
    val permissions: List<String> = ArrayList()

    private var callback: PermissionCallbackAdapter? = null
    /**
     * registerForActivityResult must run before the activity is started, which is why the launcher
     * is a field set at construction.
     */
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // The result is true only if every permission asked for was granted.
        callback?.onResult(it.values.all { granted -> granted })
    }

    fun request(callback: PermissionCallbackAdapter) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // When nothing is missing, the callback hears true at once and no dialog is launched.
        if (missing.isEmpty()) {
            callback.onResult(true)
            return
        }
        this.callback = callback
        launcher.launch(missing.toTypedArray())
    }
}

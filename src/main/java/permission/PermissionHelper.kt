package permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Checks of runtime permissions. */
object PermissionHelper {
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun isGranted(context: Context, permissions: List<String>): Boolean = permissions.all { isGranted(context, it) }

    /** True when the user turned one of [permissions] down before, so the app should explain before asking again. */
    fun shouldShowRationale(activity: Activity, permissions: List<String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
}

/** A list of permission names. */
object Permissions {
    fun of(permissions: Array<String>): List<String> = permissions.toList()
}

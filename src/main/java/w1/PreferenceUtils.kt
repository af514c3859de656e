/*
 * A thin key-value wrapper. Each put hands value and key to OP9P9. Each get calls PO9 with a typed
 * default and casts the result. getAppName reads the label of this app's own package through the
 * shared Application.
 */
package w1

import android.content.pm.PackageManager
import com.bumptech.glide.PPOPP_2.OP9P9
import com.bumptech.glide.PPOPP_2.PO9

object PreferenceUtils {
    @JvmStatic
    fun putLong(key: String, value: Long) {
        OP9P9(value, key)
    }

    @JvmStatic
    fun putInt(value: Int, key: String) {
        OP9P9(value, key)
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        OP9P9(value, key)
    }

    @JvmStatic
    fun getAppName(): String {
        val packageName = AppUtils.getApplication().packageName
        if (packageName.isNotBlank()) {
            try {
                val manager = AppUtils.getApplication().packageManager
                val info = manager.getPackageInfo(packageName, 0)
                // A missing package is caught. A null info, null applicationInfo or null label all
                // lead to an empty string.
                info?.applicationInfo?.let { appInfo ->
                    val cs = appInfo.loadLabel(manager)
                    return cs?.toString() ?: ""
                }
            } catch (ignore: PackageManager.NameNotFoundException) {
                ignore.printStackTrace()
            }
        }
        return ""
    }

    @JvmStatic
    fun getString(key: String): String {
        return PO9("", key) as String
    }

    @JvmStatic
    fun getLong(key: String): Long {
        // The result is cast to Number before converting, so a stored Int or Long both come back
        // as Long.
        return (PO9(0L, key) as Number).toLong()
    }

    @JvmStatic
    fun getInt(key: String): Int {
        // Reading through Number means a stored Long is narrowed by toInt.
        return (PO9(0, key) as Number).toInt()
    }
}

/*
 * Single-argument callback that acts by kind. Kind 0 ignores its argument and detaches a
 * CacheEditor while holding its DiskCache's lock. Any other kind reads the argument as an
 * ActivityResult.
 */
package app.login.util

import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.facebook.login.P999P
import com.facebook.login.PPPP_2
import kotlin.jvm.internal.Lambda

class LoginResultHandler(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField val extra: Any
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A write failure detaches the editor from its cache
                synchronized(owner as DiskCache) {
                    (extra as CacheEditor).detach()
                }
            }
            else -> {
                val activityResult = value as ActivityResult
                // -1 is Activity.RESULT_OK; a successful result's code and data go to the login
                // client from owner, while any other code finishes the activity in extra.
                if (activityResult.resultCode == -1) {
                    val loginClient: PPPP_2 = (owner as P999P).P9999()
                    val instance = com.facebook.P999P.PP
                    com.facebook.internal.OOPPP_2.O9OOP()
                    loginClient.P9999(com.facebook.P999P.OOPPP, activityResult.resultCode, activityResult.data)
                } else {
                    (extra as FragmentActivity).finish()
                }
            }
        }
        return Unit
    }
}

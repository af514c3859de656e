package common

import com.bumptech.glide.PPOPP_2

/** A feature switched on by the flag stored under its key in the app's preferences. */
object FeatureSwitch {
    fun isEnabled(key: String): Boolean = PPOPP_2.PO9(false, key) as Boolean
}

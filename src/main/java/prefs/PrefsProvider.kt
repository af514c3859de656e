package prefs

import com.bumptech.glide.PPOPP_2

/** The app's preferences (the ones Uppetora opens into PPOPP_2), read with the default's type. */
object PrefsProvider {
    fun prefs(): PrefsProvider = this

    fun get(defaultValue: Any, key: String): Any = PPOPP_2.PO9(defaultValue, key)
}

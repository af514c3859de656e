package prefs

import com.bumptech.glide.PPOPP_2

/** Writes flags and values into the app's preferences (the holder PPOPP_2). */
object PreferenceHub {
    fun reader(): PreferenceHub = this

    fun put(value: Any, key: String) = PPOPP_2.OP9P9(value, key)
}

package prefs

import com.bumptech.glide.PPOPP_2
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's preferences (the holder PPOPP_2) under [key]; the default's type says how. Where the
 * key's literal was lost (""), the property's own name in snake_case is the key, so its writer and reader meet.
 */
class PrefDelegate<T>(private val default: T, private val key: String) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = PPOPP_2.PO9(default, keyOf(property)) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = PPOPP_2.OP9P9(value, keyOf(property))

    private fun keyOf(property: KProperty<*>) = key.ifEmpty { property.name.replace(WORD_START, "$1_$2").lowercase() }

    private companion object {
        val WORD_START = Regex("([a-z0-9])([A-Z])")
    }
}

object PrefDelegates {
    @JvmStatic
    fun <T> preference(default: T, key: String) = PrefDelegate(default, key)
}

fun <T> preference(default: T, key: String) = PrefDelegate(default, key)

package storage

import com.bumptech.glide.PPOPP_2
import kotlin.properties.ReadWriteProperty

/**
 * The app's key-value store over the shared preferences that Uppetora opens (held by [PPOPP_2]): values are read with
 * the type of the default and written with the type of the value. Callers name it PrefsStore, PrefStore, SpStore,
 * KeyValueStore and PreferenceDelegates too.
 */
object Prefs {
    @JvmStatic fun getInstance(): Prefs = this
    @JvmStatic fun get(): Prefs = this

    @Suppress("UNCHECKED_CAST")
    fun <T> get(default: T, key: String): T = PPOPP_2.PO9(default, key) as T
    fun <T> getOrDefault(default: T, key: String): T = get(default, key)
    fun put(value: Any?, key: String) = PPOPP_2.OP9P9(value, key)
    fun putString(value: String?, key: String) = put(value, key)
    fun getString(default: String, key: String): String = get(default, key)

    @JvmStatic fun saveInt(value: Int, key: String) = put(value, key)
    @JvmStatic fun saveLong(key: String, value: Long) = put(value, key)
    @JvmStatic fun saveString(key: String, value: String?) = put(value, key)
    @JvmStatic fun getInt(key: String): Int = get(0, key)
    @JvmStatic fun getLong(key: String): Long = get(0L, key)
    @JvmStatic fun getString(key: String): String? = get(null as String?, key)

    /** The drama the reminder prompt saved (W0.ReminderClickListener): its source id and id. */
    fun saveItemId(id: String) = put(id, "saved_item_id")
    var savedDramaId: Long by delegate(0L, "saved_drama_id")

    /** The app's label. */
    @JvmStatic fun getAppName(): String =
        app.core.AppUtils.application.let { it.applicationInfo.loadLabel(it.packageManager).toString() }

    /** A property stored under the key (prefs.PrefDelegate: the property's name where the key was lost). */
    @JvmStatic
    fun <T> delegate(default: T, key: String): ReadWriteProperty<Any?, T> = prefs.PrefDelegate(default, key)
}

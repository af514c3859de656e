package storage

import app.core.AppUtils

/** Saves a key-value map in the app's preferences. */
object MapStorage {
    fun persist(map: HashMap<String, String>) {
        val editor = AppUtils.context.getSharedPreferences("resource_maps", 0).edit()
        for ((k, v) in map) editor.putString(k, v)
        editor.apply()
    }
}

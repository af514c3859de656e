package app.core

/** A named preferences file of small values, one instance per name (InstallTimeTracker.getReader). */
class PreferenceReader(val name: String) {
    private val prefs get() = AppUtils.getApplication().getSharedPreferences(name, 0)

    fun get(default: Any, key: String): Any = prefs.all[key] ?: default

    fun put(value: Any, key: String) {
        val editor = prefs.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    companion object {
        val instances = HashMap<String, PreferenceReader>()

        /** The install tracker's reader (the page navigator keeps its positions there). */
        val tracker: PreferenceReader get() = InstallTimeTracker.preferenceReader
    }
}

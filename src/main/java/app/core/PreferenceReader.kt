package app.core

/** A named preferences file of int values by key (InstallTimeTracker.getReader; the picker's positions). */
class PreferenceReader(val name: String) {
    private val prefs by lazy { AppUtils.getAppContext().getSharedPreferences(name, 0) }

    fun get(default: Int, key: String): Any = prefs.getInt(key, default)

    fun put(value: Int, key: String) = prefs.edit().putInt(key, value).apply()

    companion object {
        @JvmField
        val instances = HashMap<String, PreferenceReader>()
    }
}

package cache

import app.text.Strings
import codec.PropertyKeys
import storage.Prefs

/** Whether a cache stamped by w1.ApiUtils.recordHit (same key) is older than a day or was never stamped. */
object CacheExpiry {
    @JvmStatic
    fun isExpired(key: String): Boolean {
        val stamp = Prefs.getLong("${PropertyKeys.resolve(Strings.decode(byteArrayOf()))}_$key")
        return System.currentTimeMillis() - stamp > 24 * 60 * 60 * 1000L
    }
}

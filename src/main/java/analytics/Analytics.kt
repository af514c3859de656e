/*
 * Routes analytics events to loggers and keeps per-event timestamps and counters in Prefs. Each
 * storage key is built from a resolved prefix, an underscore and the event name. recordDailyEvent
 * and incrementEventCount stamp the current time and raise a counter. shouldLogOnce and
 * canShowEveningPrompt read those values back and reset them when the stored time falls outside
 * today or the evening window. sendAnalytics builds a query map and sends it through the
 * ApiService created from the Retrofit provider.
 */
package analytics

import app.analytics2.AppEvents
import app.analytics2.EventLogger as AnalyticsLogger
import advertising.ApiService
import advertising.RetrofitProvider as RetrofitFactory
import codec.PropertyKeys
import app.text.Strings
import config.ServerConfig
import w1.ApiUtils
import android.text.format.DateUtils as DayCache
import storage.Prefs
import java.util.Calendar

object Analytics {
    fun logEvent(event: String) {
        // The event name goes to ApiUtils.dispatch along with a lambda that logs it as a basic app
        // event.
        ApiUtils.dispatch(event) { AppEvents.logBasicEvent(event) }
    }

    // Callers pass the event's parameters along; they go to the event logger.
    fun logEvent(event: String, vararg params: Pair<String, String>) {
        logEventWithParams(event, *params)
    }

    fun recordDailyEvent(event: String) {
        val key = PropertyKeys.resolve(Strings.decode(byteArrayOf(-57,-56,75,-31,29,91,21,98,-104,-67,-119,25,-38,13,61,23,0,42,82,-8,-110,-32,92,-110,-6,-52,-96,85,-74,-108,-16,-10,58,112,37,-92,14,-59,39,-71,-53,48,108)))
        val actionKey = "${key}_${event}"
        // The count suffix comes from a decoded, resolved string rather than a literal.
        val keyCount = "${actionKey}_${PropertyKeys.resolve(Strings.decode(byteArrayOf(-127,-101,-118,-64,6,-23,45)))}"

        Prefs.saveLong(actionKey, System.currentTimeMillis())
        // saveInt takes the value first and the key second; a stored 2 becomes 3.
        Prefs.saveInt(Prefs.getInt(keyCount) + 1, keyCount)

    }

    fun incrementEventCount(event: String) {
        val key = PropertyKeys.resolve(Strings.decode(byteArrayOf(-57,-56,75,-31,29,91,21,98,-104,-67,-119,25,-38,13,61,23,0,42,82,-8,-110,-32,92,-110,-6,-52,-96,85,-74,-108,-16,-10,58,112,37,-92,14,-59,39,-71,-53,48,108)))
        val eventKey = "${key}_${event}"
        val countKey = "${eventKey}_count"

        val currentTime = System.currentTimeMillis()
        Prefs.saveLong(eventKey, currentTime)
        Prefs.saveInt(Prefs.getInt(countKey) + 1, countKey)
    }

    fun logEventWithParams(event: String, vararg params: Pair<String, String>) {
        AnalyticsLogger.logEvent(event, *params)
    }

    fun shouldLogOnce(event: String): Boolean {
        val key = PropertyKeys.resolve(Strings.decode(byteArrayOf(-57,-56,75,-31,29,91,21,98,-104,-67,-119,25,-38,13,61,23,0,42,82,-8,-110,-32,92,-110,-6,-52,-96,85,-74,-108,-16,-10,58,112,37,-92,14,-59,39,-71,-53,48,108)))
        val actionKey = "${key}_${event}"
        val countKey = "${actionKey}_${PropertyKeys.resolve(Strings.decode(byteArrayOf(-127,-101,-118,-64,6,-23,45)))}"
        // A stored time that is not today, including a never-written key, restarts the day: the
        // time is stamped, the count is set to 0, and the method returns true.
        if (!DayCache.isToday(Prefs.getLong(actionKey))) {
            Prefs.saveLong(actionKey, System.currentTimeMillis())
            Prefs.saveInt(0, countKey)
            return true
        }
        // Within the same day this returns true only while the count is still 0, and this method
        // never raises the count itself.
        return Prefs.getInt(countKey) < 1
    }

    fun trackHit(hitName: String) {
        ApiUtils.recordHit(hitName)
    }

    fun getApiService(): ApiService {
        // Creates a service proxy from whatever Retrofit instance the provider returns for
        // ServerConfig.baseUrl.
        return RetrofitFactory.getRetrofit(ServerConfig.baseUrl).create(ApiService::class.java)
    }


    suspend fun sendAnalytics(
        code: Int, text: String, number: Int, count: Int, extra: String
    ): HashMap<String, Any> {
        val params = hashMapOf<String, String>(
            Strings.decode(byteArrayOf(49,15,-47,122,117,89)) to code.toString(),
            Strings.decode(byteArrayOf(-10,-102,-113,-90,-25,-36,-54,91,-26,-31)) to text,
            Strings.decode(byteArrayOf(65,4,-71,-127,22,-127,14,-95)) to number.toString(),
            Strings.decode(byteArrayOf(51,95,92,91,93,19,14,10,-115,45,-100,-110)) to count.toString()
        )
        // The optional field is added only for a non-empty extra, so an empty string sends no
        // parameter at all.
        if (extra.isNotEmpty()) {
            params[Strings.decode(byteArrayOf(-51,-69,-86,74,45,-38,-103))] = extra
        }
        return getApiService().queryMap(
            PropertyKeys.resolve(Strings.decode(byteArrayOf(-33,42,8,95,120,-124,-37,-122,9,5,-8,83,30,31,-98,75,5,-65,13,87,45,-16,1,4,77,-1,37,-24,-122,-104,68,-69,-109,17,-15,-15,-51,-93,-72,52,34,98,-47,-97,30,19,-120,105,-60,-17,-99,-23,97,-26,-19))),
            params
        )
    }

    // Allowed only between 16:00 and 22:00; the count restarts when the last record is not from today's window.
    fun canShowEveningPrompt(dailyLimit: Int, event: String): Boolean {
        val key = PropertyKeys.resolve(Strings.decode(byteArrayOf(-57,-56,75,-31,29,91,21,98,-104,-67,-119,25,-38,13,61,23,0,42,82,-8,-110,-32,92,-110,-6,-52,-96,85,-74,-108,-16,-10,58,112,37,-92,14,-59,39,-71,-53,48,108)))
        val actionKey = "${key}_${event}"
        val countKey = "${actionKey}_count"
        val calendar = Calendar.getInstance()
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        // The allowed window is hours 16 to 21 inclusive, so 21:59 passes and 22:00 returns false.
        if (currentHour < 16 || currentHour >= 22) {
            return false
        }
        val lastTime = Prefs.getLong(actionKey)
        val lastCalendar = Calendar.getInstance()
        lastCalendar.timeInMillis = lastTime
        val lastHour = lastCalendar.get(Calendar.HOUR_OF_DAY)
        // The stored count is kept only if the last record is from today and inside the window; a
        // record from 10:00 today or from yesterday evening resets the count to 0 and stamps now.
        val shownCount = if (DayCache.isToday(lastTime) && lastHour >= 16 && lastHour < 22) {
            Prefs.getInt(countKey)
        } else {
            Prefs.saveLong(actionKey, calendar.timeInMillis)
            Prefs.saveInt(0, countKey)
            0
        }
        // A dailyLimit of 0 means no limit; with a limit of 2 and a count of 2 the method returns
        // false. The count is read here but never raised.
        if (dailyLimit != 0 && shownCount >= dailyLimit) {
            return false
        }
        return true
    }

    /** A caught error, logged as an event (name stripped) with its fields. */
    fun recordException(cause: Throwable, params: HashMap<String, String>) =
        logEventWithParams(Strings.decode(byteArrayOf()), *params.toList().toTypedArray())
}

/*
 * Attribution helpers that start AppsFlyer, turn URL query text and JSON into string maps, and
 * report analytics events. Every map write goes through putIfNotBlank, which keeps the first
 * non-blank value per key, so parseUrlParams, putAllIfNotBlank and flattenJson never overwrite an
 * earlier value. logError and logAttributionEvent may call saveAttributionState, which sets
 * savedState to 2 and persists it. The elapsed time in logAttributionEvent is measured from
 * startTimeMillis, so that field must be set before the event arrives.
 */
package app.attribution

import com.ss.ttvideoengine.pairDecodedWithString

import android.app.Application
import android.net.Uri
import app.analytics2.AnalyticsLogger as AnalyticsEvents
import app.callbacks.StartCallback
import codec.PropertyKeys as ParamKeys
import storage.Prefs as StateStore
import app.text.Strings
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.Job
import org.json.JSONObject

internal object AttributionUtils {
    var job: Job? = null
    /**
     * Epoch-millisecond baseline for the elapsed seconds in logAttributionEvent; while it is 0,
     * that value is seconds since the epoch.
     */
    var startTimeMillis: Long = 0
    var savedState: Int = 0
    /**
     * Sent as a string next to the elapsed time in logAttributionEvent.
     */
    var eventCount: Int = 0
    val storageKey = "saved_state"

    /**
     * Trims both sides and drops the pair if either side is empty afterwards. It writes only when
     * the key is missing or holds a blank value. Example: with {"a":"1"}, put(" a ","2") keeps
     * "1", while put(" b "," x ") stores "b" mapped to "x".
     */
    fun putIfNotBlank(map: LinkedHashMap<String, String>, key: String?, value: String?) {
        val k = key?.trim().orEmpty()
        val v = value?.trim().orEmpty()
        if (k.isEmpty() || v.isEmpty()) return
        if (map[k].isNullOrBlank()) {
            map[k] = v
        }
    }

    fun initAppsFlyer(application: Application, devKey: String, callback: () -> Unit) {
        // Leaves the SDK untouched for an empty key or one equal to a decoded constant.
        if (devKey.isEmpty() || devKey == Strings.decode(byteArrayOf())) {
            return
        }
        
        val tag = Strings.decode(byteArrayOf())
        AppsFlyerLib.getInstance().setDebugLog(true)
        // Deep-link subscription and init come before start, so callbacks are in place before the
        // SDK starts.
        AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkCallback(tag))
        AppsFlyerLib.getInstance().init(devKey, AttributionListener(callback), application)
        AppsFlyerLib.getInstance().start(application, devKey, StartCallback(12))
    }

    /**
     * Idempotent: it always writes the same value 2, both in memory and through StateStore under
     * storageKey.
     */
    fun saveAttributionState() {
        savedState = 2
        StateStore.saveInt(2, storageKey)
    }

    fun parseUrlParams(source: String): Map<String, String> {
        if (source.isBlank()) return emptyMap()
        // Keeps the text after the first '?' (or all of it when there is none), drops everything
        // from '#', and then strips a decoded prefix.
        val cleaned = source.trim().substringAfter('?', source).substringBefore('#').removePrefix(Strings.decode(byteArrayOf()))
        // Without the decoded separator the result is empty, so even a lone well-formed pair
        // returns nothing.
        if (!cleaned.contains(Strings.decode(byteArrayOf()))) return emptyMap()
        val result = LinkedHashMap<String, String>()
        cleaned.split(Strings.decode(byteArrayOf())).forEach { seg ->
            if (seg.isBlank()) return@forEach
            val eq = seg.indexOf('=')
            val kRaw = if (eq >= 0) seg.substring(0, eq) else seg
            // The split happens at the first '=', so "k=v=w" gives key "k" and value "v=w". A
            // segment with no '=' or ending in '=' gets an empty value, and putIfNotBlank then
            // drops it.
            val vRaw = if (eq >= 0 && eq < seg.length - 1) seg.substring(eq + 1) else ""
            val key = Uri.decode(kRaw).trim()
            val value = Uri.decode(vRaw).trim()
            putIfNotBlank(result, key, value)
        }
        return result
    }

    fun putAllIfNotBlank(target: LinkedHashMap<String, String>, values: Map<String, String>) {
        values.forEach { (key, value) ->
            putIfNotBlank(target, key, value)
        }
    }

    fun getStoredInt(): Int {
        // The key is resolved through ParamKeys before the read, and a non-numeric result fails
        // the Number cast.
        val key = ParamKeys.resolve(storageKey)
        return (com.bumptech.glide.PPOPP_2.PO9(0, key) as Number).toInt()
    }

    fun firstNotBlank(vararg values: String?): String? {
        // Returns the first non-null, non-blank argument untrimmed, or null when there is none.
        return values.firstOrNull { !it.isNullOrBlank() }
    }

    fun toJsonObject(raw: String?): JSONObject? {
        if (raw.isNullOrBlank()) return null
        // A malformed string is caught by runCatching and gives null instead of throwing.
        return runCatching { JSONObject(raw) }.getOrNull()
    }

    // 错误上报
    fun logError(value: String) {
        try {
            // Only the first 500 characters are logged, and nothing is logged for an empty value.
            value.take(500).takeIf { it.isNotEmpty() }?.let { msg ->
                AnalyticsEvents.logEvent(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) to msg)
            }
            
            val errorContent = value
            // split always returns at least one element, so classifyError runs for every input,
            // including an empty one.
            val keywords = errorContent.split(Strings.decode(byteArrayOf()))
            
            if (keywords.isNotEmpty()) {
                classifyError(errorContent, keywords)
            }
        } catch (e: Throwable) {
            // Any failure, including one from classifyError, is printed and never rethrown.
            e.printStackTrace()
        }
    }

    /**
     * Runs three checks in order. The first one that matches saves state, invokes stop with a
     * decoded message and ends the method. Check 1 needs an exact keyword element plus two
     * substrings, and check 2 needs only those two substrings.
     */
    private fun classifyError(content: String, keywords: List<String>) {
        val stop = kotlinx.serialization.PP_2<Unit>(26)

        // 优先级1：按关键字列表匹配
        val hasPrimaryKeyword = keywords.contains(Strings.decode(byteArrayOf())) || keywords.contains(Strings.decode(byteArrayOf()))
        if (hasPrimaryKeyword && keywords.isNotEmpty() && 
            (keywords.any { it.contains(Strings.decode(byteArrayOf())) } && keywords.any { it.contains(Strings.decode(byteArrayOf())) })) {
            saveAttributionState()
            stop.invoke(Strings.decode(byteArrayOf()))
            return
        }

        // 优先级2：按关键字列表匹配
        if (keywords.isNotEmpty() && 
            (keywords.any { it.contains(Strings.decode(byteArrayOf())) } && keywords.any { it.contains(Strings.decode(byteArrayOf())) })) {
            saveAttributionState()
            stop.invoke(Strings.decode(byteArrayOf()))
            return
        }

        // 优先级3：检查content中的关键字
        if (content.contains(Strings.decode(byteArrayOf())) 
            || content.contains(Strings.decode(byteArrayOf()))
            || content.contains(Strings.decode(byteArrayOf()))) {
            saveAttributionState()
            stop.invoke(Strings.decode(byteArrayOf()))
        }
    }

    fun logAttributionEvent(values: Map<String, Any?>?) {
        // A null map or a missing or null entry becomes "", so the code below never handles null.
        val triggerValue = (values?.get(Strings.decode(byteArrayOf())) ?: "").toString()
        val preferredValue = (values?.get(Strings.decode(byteArrayOf())) ?: "").toString()
        val fallbackValue = (values?.get(Strings.decode(byteArrayOf())) ?: "").toString()
        val extraValue = (values?.get(Strings.decode(byteArrayOf())) ?: "").toString()

        AnalyticsEvents.logParams(Strings.decode(byteArrayOf()),
            ParamKeys.resolve(Strings.decode(byteArrayOf())) to Strings.decode(byteArrayOf()),
            pairDecodedWithString(triggerValue, byteArrayOf()),
            ParamKeys.resolve(Strings.decode(byteArrayOf())) to preferredValue.ifBlank { fallbackValue },
            pairDecodedWithString(extraValue, byteArrayOf())
        )

        // 耗时埋点
        if (triggerValue.isNotEmpty()) {
            saveAttributionState()
            // Integer division truncates: start 10_000 and now 75_500 give 65 seconds.
            val diff = ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
            AnalyticsEvents.logEvent(Strings.decode(byteArrayOf()),
                ParamKeys.resolve(Strings.decode(byteArrayOf())) to diff.toString(),
                Strings.decode(byteArrayOf()) to eventCount.toString()
            )
        }

        // 日志
        if (values != null) {
            try {
                val sb = StringBuilder(Strings.decode(byteArrayOf()))
                val entries = values.entries.iterator()
                while (entries.hasNext()) {
                    val next = entries.next()
                    val kv = "${next.key}=${next.value}"
                    // When the next pair would pass 500 characters, only the part that fits is
                    // added, then a decoded suffix, and the loop stops. Example: at length 490, a
                    // 20-character pair adds 10 characters, and the suffix can push the result
                    // past 500.
                    if (sb.length + kv.length > 500) {
                        val remain = 500 - sb.length
                        sb.append(kv.take(remain))
                        sb.append(Strings.decode(byteArrayOf()))
                        break
                    }
                    sb.append(kv)
                    if (entries.hasNext()) sb.append(Strings.decode(byteArrayOf()))
                    if (sb.length >= 500) break
                }
                val out = when {
                    // Text shorter than 2 characters is replaced by a decoded constant. Otherwise
                    // a decoded terminator is appended unless it is already there.
                    sb.length < 2 -> Strings.decode(byteArrayOf())
                    sb.endsWith(Strings.decode(byteArrayOf())) -> sb.toString()
                    else -> sb.append(Strings.decode(byteArrayOf())).toString()
                }
                AnalyticsEvents.logParams(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) to out)
            } catch (_: Throwable) { }
        }
    }

    /**
     * Depth-first: a nested object is first stored under its own key as JSON text, and then its
     * children go into the same map. Because the first write wins, an outer key beats a duplicate
     * inner one.
     */
    fun flattenJson(root: JSONObject, target: LinkedHashMap<String, String>) {
        val keys = root.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            when (val value = root.opt(key)) {
                is JSONObject -> {
                    putIfNotBlank(target, key, value.toString())
                    flattenJson(value, target)
                }
                // opt returns null only for a missing key. An explicit JSON null is
                // JSONObject.NULL, which falls to else and is stored as "null".
                null -> Unit
                else -> putIfNotBlank(target, key, value.toString())
            }
        }
    }
}

/*
 * Handles AppsFlyer attribution callbacks. When conversion data arrives as a non-null map, it logs
 * the map and may store a string from it in core.AppSettings.savedValue. It then calls
 * readyCallback and asks the Facebook SDK to publish an install. The other callbacks only decode a
 * string; the app-open callback also logs the referrer map.
 */
package app.attribution

import app.core.AppUtils as AppState
import com.facebook.FacebookSdk
import setup.AppConfig
import app.text.Strings
import com.appsflyer.AppsFlyerConversionListener

// AppsFlyer callbacks: публикуем данные атрибуции, при необходимости сохраняем значение из них, вызываем readyCallback и запускаем задачу Facebook.
class AttributionListener(
    private val readyCallback: () -> Unit,
) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(map: MutableMap<String, Any>?) {
        Strings.decode(byteArrayOf())
        map.toString()
        AttributionUtils.logAttributionEvent(map)
        // A null map stops here after logging, so nothing is saved, readyCallback is not called
        // and Facebook is not contacted.
        if (map != null) {
            val service = AppState.application
            if (AppConfig.configHolder != null) {
                val objResult = map[Strings.decode(byteArrayOf())]
                val nullCheck = objResult as? Boolean
                val default = false
                // A missing or non-Boolean flag counts as false, which leaves savedValue
                // untouched.
                if (nullCheck ?: default) {
                    val objResult2 = map[Strings.decode(byteArrayOf())]
                    val nullCheck2 = objResult2 as? String
                    if (nullCheck2 != null) {
                        // Empty strings are skipped, so savedValue is only ever overwritten with
                        // non-empty text.
                        nullCheck2.takeIf { it.isNotEmpty() }?.let { tracking ->
                            core.AppSettings.savedValue = tracking
                        }
                    }
                }
            }
            // Called for every non-null map, whether or not configHolder is set and whether or not
            // a value was saved.
            readyCallback()
            val fbContext = AppState.getApplication()
            // runCatching swallows any SDK exception, so a Facebook failure cannot propagate after
            // readyCallback has already run.
            runCatching {
                // При установленном флаге Facebook SDK запускаем задачу на его executor.
                if (FacebookSdk.isInitialized()) {
                    FacebookSdk.publishInstallAsync(fbContext, FacebookSdk.getApplicationId())
                }
            }
        }
    }
    override fun onConversionDataFail(errorMessage: String?) {
        Strings.decode(byteArrayOf())
    }
    override fun onAppOpenAttribution(referrerData: MutableMap<String, String>?) {
        Strings.decode(byteArrayOf())
        referrerData.toString()
        AttributionUtils.logAttributionEvent(referrerData)
    }

    override fun onAttributionFailure(attributionError: String?) {
        Strings.decode(byteArrayOf())
    }
}

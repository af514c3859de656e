/*
 * Listens for AppsFlyer deep-link results. When a link is found and AppHolder.configHolder is set,
 * the link goes to ConfigHolder.applyDeepLink inside runCatching, so its failures are swallowed.
 * The result's status is then handled, and only a found link carrying a deep-link value is logged
 * under the constructor's tag.
 */
package app.attribution

import android.util.Log
import app.drama.ConfigHolder
import setup.AppConfig as AppHolder
import app.text.Strings
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult

class DeepLinkCallback(private val tag: String) : DeepLinkListener {

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        runCatching {
            // All three conditions must hold; if configHolder is null the link is not applied, but
            // the status handling below still runs.
            if (deepLinkResult.status == DeepLinkResult.Status.FOUND && deepLinkResult.deepLink != null && AppHolder.configHolder != null) {
                ConfigHolder.applyDeepLink(deepLinkResult.deepLink!!)
            }
        }
        // The else branch covers FOUND and any other status besides NOT_FOUND and ERROR.
        when (deepLinkResult.status) {
            DeepLinkResult.Status.NOT_FOUND -> Strings.decode(byteArrayOf())
            DeepLinkResult.Status.ERROR -> deepLinkResult.error.toString()
            else -> {
                if (deepLinkResult.status == DeepLinkResult.Status.FOUND) Strings.decode(byteArrayOf())
                val deepLinkObj: DeepLink? = deepLinkResult.deepLink

                if (deepLinkObj == null) {
                    Strings.decode(byteArrayOf())
                    // Leaves onDeepLinking entirely, so a result without a link is never logged.
                    return
                }

                deepLinkObj.toString()
                if (deepLinkObj.isDeferred == true) Strings.decode(byteArrayOf()) else Strings.decode(byteArrayOf())

                val attempt = runCatching {
                    // Проверка deep-link параметра
                    val deepLinkValue: String? = deepLinkObj.deepLinkValue

                    if (deepLinkValue == null) {
                        Strings.decode(byteArrayOf())
                        // runCatching is inline, so this return exits onDeepLinking itself, not
                        // just the block, and the log line is skipped.
                        return
                    }
                    Log.d(tag, "The DeepLink will route to: $deepLinkValue")
                }

                // Any exception from reading the value or logging is caught here and does not
                // reach the caller.
                attempt.exceptionOrNull()?.let {
                    Strings.decode(byteArrayOf())
                }
            }
        }
    }
}

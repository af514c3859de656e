package app.callbacks

import com.appsflyer.attribution.AppsFlyerRequestListener

/** Result of AppsFlyerLib.start; a failure goes to the attribution error log. */
class StartCallback(private val kind: Int) : AppsFlyerRequestListener {
    override fun onSuccess() {}

    override fun onError(code: Int, message: String) {
        app.attribution.AttributionUtils.logError("$code $message")
    }
}

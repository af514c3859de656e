package app.drama

/** The start configuration object Uppetora hands to AppConfig and s1.AppHolder. */
class ConfigHolder {
    companion object {
        /** Keeps a value the attribution brings (AppsFlyer conversion data). */
        fun putString(key: String, value: String) = storage.Prefs.putString(value, key)

        /** Keeps the value of an AppsFlyer deep link found at start, where the launcher falls back to it. */
        fun applyDeepLink(link: com.appsflyer.deeplink.DeepLink) {
            link.deepLinkValue?.let { core.AppSettings.savedValue = it }
        }
    }
}

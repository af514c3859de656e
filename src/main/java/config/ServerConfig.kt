package config

import app.core.AppUtils
import fenteren.surgenc.advanndin.R

/** Base URLs and keys of the app's servers, read from res/values/settings.xml. */
object ServerConfig {
    @JvmStatic
    fun setting(id: Int): String = AppUtils.getAppContext().getString(id)

    @JvmStatic
    val baseUrl: String get() = setting(R.string.api_base_url)

    @JvmStatic
    val jowoUrl: String get() = setting(R.string.jowo_base_url)

    @JvmStatic
    val shortPlayHost: String get() = setting(R.string.short_play_host)
}

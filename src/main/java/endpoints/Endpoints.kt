package endpoints

import app.core.AppUtils
import fenteren.surgenc.advanndin.R

/**
 * The app's server URLs. The values Uppetora sets lost their literals; an empty one falls back to the settings
 * (res/values/settings.xml): the stand-in server on 127.0.0.1 at the configured port.
 */
object Endpoints {
    var appUrl: String = ""
        get() = field.ifEmpty { fromSettings(R.string.setting_app_path) }
    var toolsUrl: String = ""
        get() = field.ifEmpty { fromSettings(R.string.setting_tools_path) }
    var serviceUrl: String = ""
        get() = field.ifEmpty { fromSettings(R.string.setting_service_path) }

    fun baseUrl(): String {
        val res = AppUtils.context().resources
        return "http://" + res.getString(R.string.setting_server_host) + ":" + res.getInteger(R.integer.setting_server_port)
    }

    private fun fromSettings(pathRes: Int): String = baseUrl() + AppUtils.context().getString(pathRes)
}

package endpoints

import app.core.AppUtils
import fenteren.surgenc.advanndin.R

/**
 * The app's server URLs. The values Uppetora sets lost their literals; an empty one falls back to the settings
 * (res/values/settings.xml): the stand-in server on 127.0.0.1.
 */
object Endpoints {
    var appUrl: String = ""
        get() = field.ifEmpty { AppUtils.context().getString(R.string.app_url) }
    var toolsUrl: String = ""
        get() = field.ifEmpty { AppUtils.context().getString(R.string.tools_url) }
    var serviceUrl: String = ""
        get() = field.ifEmpty { AppUtils.context().getString(R.string.service_url) }
}

package config

import fenteren.surgenc.advanndin.R

/** The secret appended when signing request parameters (the app's settings). */
object AppEnvironment {
    @JvmStatic
    fun signingValue(): String = ServerConfig.setting(R.string.content_key)
}

package provider

import app.text.Strings

/** Keys of the ad SDKs (their literals are lost). */
object AdKeys {
    val APP_ID: String = Strings.decode(byteArrayOf())
}

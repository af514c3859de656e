/*
 * Decides whether a config request applies: its kind must equal a decoded constant, its target
 * origin must start with AppConfig.origin, and its target label must start with expectedValue.
 */
package advertising

import app.text.Strings as StringDecoder
import config.AppConfig
import kotlin.text.startsWith
import model.ConfigRequest

object ConfigMatcher {

    private val typeValue = StringDecoder.decode(byteArrayOf())
    @JvmField
    val expectedValue = StringDecoder.decode(byteArrayOf())
    private val secondaryValue = StringDecoder.decode(byteArrayOf())
    private val tertiaryValue = StringDecoder.decode(byteArrayOf())

    @JvmStatic
    fun matches(request: ConfigRequest): Boolean =
        request.kind == StringDecoder.decode(byteArrayOf()) &&
                request.target.origin.startsWith(AppConfig.origin) &&
                request.target.label().startsWith(expectedValue)

}

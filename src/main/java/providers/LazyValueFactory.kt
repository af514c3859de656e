package providers

import config.ServerConfig
import fenteren.surgenc.advanndin.R

/** Values ApiUtils holds lazily: 3 the hex digits, 4 the encryption key (the app's settings). */
class LazyValueFactory(val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        3 -> "0123456789abcdef".toCharArray()
        else -> ServerConfig.setting(R.string.content_key)
    }
}

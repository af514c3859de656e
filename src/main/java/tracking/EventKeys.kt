package tracking

import app.text.Strings
import codec.PropertyKeys

// Event parameter keys; pairs under the four field keys fill TrackedEvent's own fields.
object EventKeys {
    fun key(name: String): String = PropertyKeys.resolve(name)

    val categoryKey = lazy { key(Strings.decode(byteArrayOf())) }
    val labelKey = lazy { key(Strings.decode(byteArrayOf())) }
    val nameKey = lazy { key(Strings.decode(byteArrayOf())) }
    val sourceKey = lazy { key(Strings.decode(byteArrayOf())) }
}

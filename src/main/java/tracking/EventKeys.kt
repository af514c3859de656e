package tracking

import codec.PropertyKeys

// Event parameter keys; pairs under the four field keys fill TrackedEvent's own fields.
object EventKeys {
    fun key(name: String): String = PropertyKeys.resolve(name)

    val categoryKey = lazy { key("category") }
    val labelKey = lazy { key("label") }
    val nameKey = lazy { key("name") }
    val sourceKey = lazy { key("source") }
}

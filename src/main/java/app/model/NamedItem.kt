package app.model

/*
 * Base class for named items; toString returns the name.
 */
abstract class NamedItem(val name: String, val flag: Boolean) {

    var wrapSource: ItemSource? = null

    var pendingValue: Long = -1L

    abstract fun computeValue(): Long

    final override fun toString(): String = name
}

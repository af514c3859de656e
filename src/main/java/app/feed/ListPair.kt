package app.feed

/*
 * Holds two lists; the second one defaults to a new mutable list.
 */
data class ListPair(
    val items: List<Any?> = emptyList(),
    val extraItems: List<Any?> = java.util.ArrayList()
)

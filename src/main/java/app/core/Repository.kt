package app.core

/** The items' store: the database, and the merge of two pages of items. */
object Repository {
    fun getConfig() = AppUtils.getConfig()

    /** One item of each list in turn; what is left of the longer list follows. */
    fun <T> interleave(first: List<T>, second: List<T>): List<T> =
        (0 until maxOf(first.size, second.size)).flatMap { listOfNotNull(first.getOrNull(it), second.getOrNull(it)) }
}

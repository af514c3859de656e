package app.util

import java.util.Collections

/** Lists that the loading coroutines and the player fill and read at once. */
object SharedLists {
    fun <T> create(): MutableList<T> = Collections.synchronizedList(ArrayList())
}

package app.coroutines

import codec.PropertyKeys as TextResolver
import app.text.Strings as KeyDecoder

class LayoutType(
    val id: Int,
    val group: String?,
    var name: String
) {
    val idString = id.toString()

    /** The name analytics events carry for this level. */
    val label get() = name
    val eventName get() = name

    /** The broadcast action this level's notifications answer to, if any. */
    var action: String? = null

    constructor(id: Int, name: String, flags: Int) : this(
        id = id,
        group = null,
        name = if ((flags and 4) != 0) "" else name
    )

    init {
        this.name = this.name.ifEmpty { id.toString() }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is LayoutType && id == other.id)
    }

    override fun hashCode(): Int = id.hashCode()

    companion object {
        val LEVEL_ONE = LayoutType(id = 1, name = TextResolver.resolve(KeyDecoder.decode(byteArrayOf())), flags = 2)
        val LEVEL_TWO = LayoutType(id = 2, name = TextResolver.resolve(KeyDecoder.decode(byteArrayOf())), flags = 2)
        val LEVEL_THREE = LayoutType(id = 3, group = KeyDecoder.decode(byteArrayOf()), name = TextResolver.resolve(KeyDecoder.decode(byteArrayOf())))
        val LEVEL_FOUR = LayoutType(id = 4, group = KeyDecoder.decode(byteArrayOf()), name = TextResolver.resolve(KeyDecoder.decode(byteArrayOf())))
        val all = mutableListOf<LayoutType>().apply {
            add(LEVEL_ONE)
            add(LEVEL_TWO)
            add(LEVEL_THREE)
            add(LEVEL_FOUR)
        }

        /** The level the periodic worker publishes (WorkerRunner): an empty pass falls back to the first queued batch. */
        val CACHED get() = LEVEL_ONE

        /** The app's own levels (ids above the predefined 1-4), registered at start. */
        val registered = mutableListOf<LayoutType>()
    }
}

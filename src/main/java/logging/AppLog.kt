package logging

/** The player screens' log; its lines were stripped with the literals, only the tag calls stand. */
object AppLog {
    class Logger {
        fun tag(tag: String): Logger = this
    }

    @JvmField val LOGGER = Logger()
    val logger: Logger get() = LOGGER
}

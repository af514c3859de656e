package app.logging

import app.holder.EmptyRegistry

/** The app's loggers by name; main is the trace registry's logger. */
object Loggers {
    @JvmStatic
    val main get() = EmptyRegistry.logger
}

package app.log

import app.holder.EmptyRegistry

/** Leveled log lines, kept in the app's registry (the level is not kept). */
object LogUtil {
    fun log(level: Int, message: String) = EmptyRegistry.log(message)
}

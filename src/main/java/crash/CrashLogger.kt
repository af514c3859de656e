package crash

import java.util.Collections
import java.util.WeakHashMap

/**
 * Crash shield: an object (or class) whose guarded code threw is marked and its guarded code is skipped from then on.
 * The other CrashLogger names (crashlog, crashshield, monitoring) point here.
 */
object CrashLogger {
    private val crashing: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    @JvmField
    var initialized = false

    @JvmStatic
    fun isDisabled(o: Any): Boolean = crashing.contains(o)

    @JvmStatic
    fun logError(o: Any, e: Throwable) {
        crashing.add(o)
        e.printStackTrace()
    }

    @JvmStatic
    fun isIgnored(o: Any) = isDisabled(o)

    @JvmStatic
    fun isObjectCrashing(o: Any) = isDisabled(o)

    @JvmStatic
    fun isCrashing(o: Any) = isDisabled(o)

    @JvmStatic
    fun isStopped(o: Any) = isDisabled(o)

    @JvmStatic
    fun handleThrowable(o: Any, e: Throwable) = logError(o, e)

    @JvmStatic
    fun report(o: Any, e: Throwable) = logError(o, e)
}

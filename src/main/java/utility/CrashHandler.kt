package utility

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Writes each uncaught exception to a file in the crash folder, then hands it to the handler that was set before. */
class CrashHandler(private val dir: String) : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, error: Throwable) {
        runCatching { write(thread, error) }
        previous?.uncaughtException(thread, error)
    }

    fun write(thread: Thread, error: Throwable): File {
        val folder = File(dir).apply { mkdirs() }
        val time = SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(Date())
        val trace = StringWriter().also { error.printStackTrace(PrintWriter(it)) }
        val file = File(folder, "crash-$time.txt")
        file.writeText("thread: ${thread.name}\n$trace")
        return file
    }
}

package utility

import java.io.File

/** Path pieces of the crash folder. */
object CrashPaths {
    val separator: String = File.separator
}

package advertising

import java.time.Duration

/** Connect timeout of the app API client. */
object Timeouts {
    fun defaultDuration(): Duration = Duration.ofSeconds(15)
}

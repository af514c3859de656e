package app.flow

import kotlinx.coroutines.Job

/** A list loader: the job of the load that runs (one at a time). */
open class BaseLoader {
    var loadJob: Job? = null
}

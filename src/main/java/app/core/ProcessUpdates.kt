package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate

/** Item updates applied by a slower consumer (the media notification): only the latest waiting one is kept. */
fun <T> Flow<T>.processUpdates(): Flow<T> = conflate()

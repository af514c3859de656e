package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The item updates the media notification follows, each passed on once: an item that did not change is not applied again. */
fun <T> Flow<T>.prepareUpdates(): Flow<T> = distinctUntilChanged()

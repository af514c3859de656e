package app.eltario

import androidx.lifecycle.asFlow
import app.data.DramaItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Emits the item to continue with (PlayStore's), now and each time it changes, for collectUpdates to apply. */
suspend fun FlowCollector<DramaItem?>.emitUpdates() = emitAll(PlayStore.itemLiveData.asFlow())

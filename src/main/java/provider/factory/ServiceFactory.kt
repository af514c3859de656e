/*
 * Creates a new object on each get call, choosing its kind by switchId and casting the value from
 * holder to the type that kind needs; a mismatched value makes get throw ClassCastException. Any
 * id other than 0, 1 or 2 yields a ContextHolder.
 */
package provider.factory

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import source.CallbackSource
import inject.ServiceProvider
import inject.StateHolder
import data.ContextHolder
import data.CorruptionHandlers
import data.DownloadCallback
import data.PreferencesFileProducer

class ServiceFactory(
    private val holder: StateHolder,
    private val switchId: Int
) : ServiceProvider {
    override fun get(): Any = when (switchId) {
        0 -> PageObserver(holder.value as Context)
        1 -> DownloadCallback(holder.value as CallbackSource)
        // Corrupted preference files are replaced through CorruptionHandlers.DEFAULT.
        2 -> PreferenceDataStoreFactory.PPOPO(
            PreferenceDataStoreFactory.PP,
            ReplaceFileCorruptionHandler(CorruptionHandlers.DEFAULT),
            PreferencesFileProducer(holder.value as Context, 0),
        )
        else -> ContextHolder(holder.value as Context)
    }
}

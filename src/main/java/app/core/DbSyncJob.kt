/*
 * Runs one sync pass: reads the config entries, wraps each entry's id and source-kind code in a
 * map, and passes the maps through a flow that must yield a list of PositionKey results within ten
 * seconds. Results are matched to local entries by sourceId, and only the entries whose fields
 * differ are upserted. ItemSyncer.isSyncing stays true for the whole pass.
 */
package app.core

import android.util.Log
import app.data.PositionKey
import app.core.AppUtils as DatabaseProvider
import app.text.Strings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

object DbSyncJob {
    /**
     * Executes one pass of the sync job.
     */

    suspend fun CoroutineScope.execute() {
        ItemSyncer.isSyncing = true        
        try {
            // Dao -> raw items -> HashMap inputs
            val rawItems = DatabaseProvider.getConfig().findEntriesByGroup(null)
            
            // With no local entries, the flow and the upsert are skipped.
            if (rawItems.isNotEmpty()) {
                // Prepare HashMap inputs for the channel flow
                val inputs = mutableListOf<Any>()
                for (item in rawItems) {
                    inputs.add(
                        hashMapOf(
                            Strings.decode(byteArrayOf()) to "${item.id}",
                            Strings.decode(byteArrayOf()) to "${item.sourceKindCode()}"
                        )
                    )
                }
                
                // 10秒でタイムアウトする
                val results = (withTimeoutOrNull(10 * 1000L) {
                    // Holds only the last value the flow emits, because each emission overwrites
                    // the one before.
                    val aleph = Ref.ObjectRef<Any?>()
                    channelFlow(inputs).mapResults()
                        .flowOn(Dispatchers.IO)
                        .catch { }
                        .collect { aleph.element = it }
                    // A flow error is dropped by catch and leaves element null, and a timeout also
                    // yields null, so in both cases nothing is upserted.
                    aleph.element as List<PositionKey>?
                })
                
                // 変更があったデータのリストを作成する
                val changedKeys = mutableListOf<PositionKey>()
                
                // sourceId が一致するローカル項目のない結果はスキップされる
                results?.forEach { apiRes ->
                    val localItem = rawItems.find { it.sourceId == apiRes.label }
                    if (localItem != null) {
                        // Fields are compared crosswise, version against column, dramaType against
                        // section and localCount against row; for example, version 3 against
                        // column 4 counts as a change.
                        val hasChanges = localItem.version != apiRes.column || localItem.dramaType != apiRes.section || localItem.localCount != apiRes.row
                        if (hasChanges) {
                            changedKeys.add(PositionKey(apiRes.label, apiRes.section, apiRes.row, apiRes.column))
                        }
                    }
                }

                if (changedKeys.isEmpty()) {
                    Log.d(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
                } else {
                    DatabaseProvider.getConfig().upsert(changedKeys)
                    
                }
            }
        } catch (e: Exception) {
            Log.e(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) + e.toString())
        } finally {
            // Runs in finally, so the flag is cleared after an exception or a cancellation too.
            ItemSyncer.isSyncing = false
        }
    }

}

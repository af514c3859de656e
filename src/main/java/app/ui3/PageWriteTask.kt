package app.ui3

import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.performSuspending
import app.core.AppUtils as StoreProvider
import app.data.ConnectionAction
import app.data.DramaItem
import app.text.Strings

class PageWriteTask(private val item: DramaItem) {

    suspend fun writePage() {
        val store = StoreProvider.getConfig()
        val sourceId = item.sourceId
        val title = item.title
        val identifier = Strings.decode(byteArrayOf())
        val data = ConnectionAction(identifier, null, title, null, sourceId, 0)
        // Runs the statement as a write in a transaction; the call may suspend
        performSuspending(store.database, false, true, data)
    }
}

package fenteren.surgenc.advanndin.bentinl

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import data.BidlecOpenDelegate
import db.PageDao

/** Room implementation of [Bidlec] (what Room's compiler generates for it). */
class Bidlec_Impl : Bidlec() {
    private val _dramaItemDao: Lazy<PageDao> = lazy { PageDao(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = BidlecOpenDelegate(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "DramaItem")

    override fun clearAllTables() {
        performClear(false, "DramaItem")
    }

    override fun dramaItemDao(): PageDao = _dramaItemDao.value

    // Called by the open delegate once a connection is open
    fun onConnectionOpened(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }
}

package data

import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.performBlocking
import androidx.room.util.TableInfo
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection
import fenteren.surgenc.advanndin.bentinl.Bidlec_Impl
import app.text.Strings

// Room open delegate of the Bidlec database: creates, drops and validates its single table.
class BidlecOpenDelegate(
    @JvmField val database: Bidlec_Impl
) : RoomOpenDelegate(10, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf())) {
    override fun OOOO9(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    override fun OP9PP(connection: SQLiteConnection) {
    }

    override fun PPOPO(connection: SQLiteConnection) {
        SQLite.execSQL(connection, Strings.decode(byteArrayOf()))
    }

    override fun PPOPP(connection: SQLiteConnection) {
    }

    override fun POOP(connection: SQLiteConnection) {
        database.onConnectionOpened(connection)
    }

    override fun PP(connection: SQLiteConnection) {
        SQLite.execSQL(connection, Strings.decode(byteArrayOf()))
        SQLite.execSQL(connection, Strings.decode(byteArrayOf()))
        SQLite.execSQL(connection, Strings.decode(byteArrayOf()))
    }

    override fun OP9PO(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columns: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(1, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        columns.put(Strings.decode(byteArrayOf()), TableInfo.Column(0, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), null, true, 1))
        val foreignKeys: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val indices: MutableSet<TableInfo.Index> = LinkedHashSet()
        val info: TableInfo = TableInfo(Strings.decode(byteArrayOf()), columns, foreignKeys, indices)
        val existing: TableInfo = TableInfo.read(connection, Strings.decode(byteArrayOf()))
        if (!info.equals(existing)) {
            return RoomOpenDelegate.ValidationResult(false, Strings.decode(byteArrayOf()) + info +
                    Strings.decode(byteArrayOf()) + existing)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}

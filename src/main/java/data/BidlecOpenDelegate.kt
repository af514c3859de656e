/*
 * Supplies the hooks Room calls when it opens the database file at schema version 10. A new file
 * gets the DramaItem table and Room's master table holding the identity hash. Migrations run
 * between the pre and post hooks, and each open hands the connection to the Bidlec_Impl instance.
 * Validation rebuilds the expected column layout and compares it with what SQLite reports. Any
 * change to the columns therefore needs matching edits in createAllTables, onValidateSchema and
 * the hash.
 */
package data

import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import fenteren.surgenc.advanndin.bentinl.Bidlec_Impl

// Room open delegate of the Bidlec database: creates, drops and validates its single table.
class BidlecOpenDelegate(
    @JvmField val database: Bidlec_Impl
) : RoomOpenDelegate(10, "4a3231014ffd62ddc68a33aa752785b6", "4a3231014ffd62ddc68a33aa752785b6") {
    /**
     * Runs before migrations and removes Room's FTS content-sync triggers so migration steps can
     * alter tables freely; this schema declares no FTS table, so there is normally nothing to
     * drop.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    /**
     * Nothing is seeded after the tables are created, so a fresh database starts with an empty
     * DramaItem table.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    /**
     * Drops only the entity table, and IF EXISTS keeps this from failing on a file that never had
     * it; createAllTables is what brings it back.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `DramaItem`")
    }

    /**
     * No work is needed once migrations have finished.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /**
     * Forwards each newly opened connection to the database instance so it can finish its own
     * per-connection setup.
     */
    override fun onOpen(connection: SQLiteConnection) {
        database.onConnectionOpened(connection)
    }

    override fun createAllTables(connection: SQLiteConnection) {
        // sourceId is the only primary key, so a second row with the same sourceId conflicts.
        // Every column is NOT NULL, so each insert must supply all 29 values. Names, types and key
        // position must match onValidateSchema exactly.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DramaItem` (`sourceId` TEXT NOT NULL, `id` INTEGER NOT NULL, `language` TEXT NOT NULL, `json` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `episodeIndex` INTEGER NOT NULL, `startEpisode` INTEGER NOT NULL, `lastPlayedAt` INTEGER NOT NULL, `sourceKind` INTEGER NOT NULL, `progressIndex` INTEGER NOT NULL, `sourceType` TEXT NOT NULL, `dubbing` INTEGER NOT NULL, `dubbingState` INTEGER NOT NULL, `featured` INTEGER NOT NULL, `coverUrl` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `dramaCount` INTEGER NOT NULL, `tags` TEXT NOT NULL, `rank` INTEGER NOT NULL, `overrideTitle` TEXT NOT NULL, `region` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `extra` TEXT NOT NULL, `sortWeight` INTEGER NOT NULL, `dramaType` INTEGER NOT NULL, `localCount` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`sourceId`))")
        // Room's master table stores the identity hash that is checked on later opens.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 is fixed and INSERT OR REPLACE overwrites it, so rerunning creation leaves
        // exactly one hash row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a3231014ffd62ddc68a33aa752785b6')")
    }

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columns: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Arguments are name, type affinity, notNull, primary-key position, default and origin.
        // sourceId has position 1 as the sole key column, and every other column uses 0.
        columns.put("sourceId", TableInfo.Column("sourceId", "TEXT", true, 1, null, 1))
        columns.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, 1))
        columns.put("language", TableInfo.Column("language", "TEXT", true, 0, null, 1))
        columns.put("json", TableInfo.Column("json", "TEXT", true, 0, null, 1))
        columns.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, 1))
        columns.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        columns.put("episodeIndex", TableInfo.Column("episodeIndex", "INTEGER", true, 0, null, 1))
        columns.put("startEpisode", TableInfo.Column("startEpisode", "INTEGER", true, 0, null, 1))
        columns.put("lastPlayedAt", TableInfo.Column("lastPlayedAt", "INTEGER", true, 0, null, 1))
        columns.put("sourceKind", TableInfo.Column("sourceKind", "INTEGER", true, 0, null, 1))
        columns.put("progressIndex", TableInfo.Column("progressIndex", "INTEGER", true, 0, null, 1))
        columns.put("sourceType", TableInfo.Column("sourceType", "TEXT", true, 0, null, 1))
        columns.put("dubbing", TableInfo.Column("dubbing", "INTEGER", true, 0, null, 1))
        columns.put("dubbingState", TableInfo.Column("dubbingState", "INTEGER", true, 0, null, 1))
        columns.put("featured", TableInfo.Column("featured", "INTEGER", true, 0, null, 1))
        columns.put("coverUrl", TableInfo.Column("coverUrl", "TEXT", true, 0, null, 1))
        columns.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        columns.put("description", TableInfo.Column("description", "TEXT", true, 0, null, 1))
        columns.put("dramaCount", TableInfo.Column("dramaCount", "INTEGER", true, 0, null, 1))
        columns.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null, 1))
        columns.put("rank", TableInfo.Column("rank", "INTEGER", true, 0, null, 1))
        columns.put("overrideTitle", TableInfo.Column("overrideTitle", "TEXT", true, 0, null, 1))
        columns.put("region", TableInfo.Column("region", "TEXT", true, 0, null, 1))
        columns.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null, 1))
        columns.put("extra", TableInfo.Column("extra", "TEXT", true, 0, null, 1))
        columns.put("sortWeight", TableInfo.Column("sortWeight", "INTEGER", true, 0, null, 1))
        columns.put("dramaType", TableInfo.Column("dramaType", "INTEGER", true, 0, null, 1))
        columns.put("localCount", TableInfo.Column("localCount", "INTEGER", true, 0, null, 1))
        columns.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, 1))
        // The expected table has no foreign keys or indices.
        val foreignKeys: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val indices: MutableSet<TableInfo.Index> = LinkedHashSet()
        val info: TableInfo = TableInfo("DramaItem", columns, foreignKeys, indices)
        // Reads the live layout of DramaItem from the open connection for comparison.
        val existing: TableInfo = TableInfo.read(connection, "DramaItem")
        // Any difference in columns, types, nullability or key position fails validation, and the
        // message carries both layouts for diagnosis.
        if (!info.equals(existing)) {
            return RoomOpenDelegate.ValidationResult(false, "DramaItem(app.data.DramaItem).\n Expected:\n" + info +
                    "\n Found:\n" + existing)
        }
        // A passing result carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}

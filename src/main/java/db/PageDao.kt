/*
 * Runs suspend reads and writes against the DramaItem table through Room's performSuspending. Each
 * read passes isReadOnly true with no transaction, and each write except insertBatch passes false
 * with a transaction. The language-filtered reads share one rule: if the group is one of three
 * decoded names, all three are queried, otherwise only that group. The chosen list becomes the
 * placeholders of an IN clause. The query blocks receive the DAO itself and do the binding and row
 * mapping. Many aliases at the end forward to a few real queries.
 */
package db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.room.util.appendPlaceholders
import app.data.DramaItem
import app.data.EntryQueryFunction as NoArgQuery
import app.data.InsertLongStringAction as StringIntArgQuery
import app.data.InsertRowAction as StateUpdateQuery
import app.data.MergeRowsTask
import app.data.PageEntityInsertAdapter
import app.data.PageEntityUpdateAdapter
import app.data.PositionKey
import app.data.SqlExecutor as StringArgQuery
import app.text.Strings as StringCodec
import convert.Converters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Room-backed data access for the `DramaItem` table of [fenteren.surgenc.advanndin.bentinl.Bidlec] (its DramaItemDao_Impl);
 * every query runs through [performSuspending]. A group is a language: a built-in group stands for all built-in languages.
 */
class PageDao(database: RoomDatabase) {

    /**
     * The query blocks are built with this DAO, so these public and internal members are reachable
     * from them; upsert uses statementAdapter directly.
     */
    val converters: Converters = Converters()
    val database: RoomDatabase = database
    internal val entityAdapter: PageEntityInsertAdapter = PageEntityInsertAdapter()
    internal val statementAdapter: PageEntityUpdateAdapter = PageEntityUpdateAdapter()

    /** Whether the item is in my list, or null when it is not stored. */
    suspend fun findByName(name: String): Boolean? {
        // Only the featured column is read, and the nullable cast lets a null result through
        // instead of throwing.
        val sql = "SELECT `featured` FROM `DramaItem` WHERE `sourceId` = ?"
        val block = StringArgQuery(sql, name, 1)
        return performSuspending(database, true, false, block) as Boolean?
    }

    /** Takes the item out of the watch history. */
    suspend fun deleteByName(name: String) {
        // This sets hidden rather than deleting, so the row and its featured state stay stored,
        // while the history queries skip it through hidden = 0.
        val sql = "UPDATE `DramaItem` SET `hidden` = ? WHERE `sourceId` = ?"
        val block = StringArgQuery(sql, name, 0)
        performSuspending(database, false, true, block)
    }

    /** Stores the episode being watched. */
    suspend fun updateNameAndId(name: String, value: Int) {
        // Only the episode index changes, and a sourceId with no row updates nothing.
        val sql = "UPDATE `DramaItem` SET `episodeIndex` = ? WHERE `sourceId` = ?"
        val block = StringIntArgQuery(sql, value, name)
        performSuspending(database, false, true, block)
    }

    /** Watch history of the given languages, last watched first. */
    suspend fun findAllIn(list: ArrayList<String>): List<DramaItem> {
        val builder = StringBuilder()
        builder.append("\n")
        builder.append("SELECT * FROM `DramaItem`")
        builder.append("\n")
        builder.append("WHERE `hidden` = 0")
        builder.append("\n")
        builder.append("AND `lastPlayedAt` > 0")
        builder.append("\n")
        builder.append("AND `language` IN (")
        // Appends one comma-separated ? per language, so three languages give IN (?,?,?) and one
        // gives IN (?).
        appendPlaceholders(builder, list.size)
        val sql: String = builder.append(")").append("\n")
            .append("ORDER BY `lastPlayedAt` DESC").append("\n").toString()
        val block = ListArgQuery(sql, list, this, 4)
        @Suppress("UNCHECKED_CAST")
        return performSuspending(database, true, false, block) as List<DramaItem>
    }

    /** Takes the items out of my list. */
    suspend fun deleteAllIn(list: List<*>) {
        val builder = StringBuilder()
        // Placeholder 1 is the featured value, so the keys start at bind index 2.
        builder.append("UPDATE `DramaItem` SET `featured` = ?")
        builder.append(" WHERE `sourceId`")
        builder.append(" IN (")
        appendPlaceholders(builder, list.size)
        val sql: String = builder.append(")").toString()
        performSuspending(database, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                // Binding 0 clears the flag; for keys [a, b] the SQL ends IN (?,?) and the binds
                // are 1=0, 2=a, 3=b.
                statement.bindLong(1, 0L)
                // A null or non-String element makes the cast throw before step runs, and the
                // finally block still closes the statement.
                list.forEachIndexed { i, value -> statement.bindText(i + 2, value as String) }
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** Stores fetched items, merged with the stored rows of the same source id. */
    @Suppress("UNCHECKED_CAST")
    suspend fun insertBatch(list: List<*>?) {
        // The generic cast is unchecked at runtime, so wrong element types fail only when read as
        // DramaItem. The merge runs on the IO dispatcher rather than through performSuspending.
        withContext(Dispatchers.IO) { MergeRowsTask(list as List<DramaItem>?, this@PageDao).execute() }
    }

    /** Watch history of the language group, or of all languages for null. */
    @Suppress("UNCHECKED_CAST")
    suspend fun findByGroup(group: String?): List<DramaItem> {
        // Whether group is in these three decoded names decides between one language and all
        // three.
        val list = arrayListOf(
            StringCodec.decode(byteArrayOf()),
            StringCodec.decode(byteArrayOf()), StringCodec.decode(byteArrayOf())
        )
        // This fixed SQL has an optional language filter whose two placeholders are bound inside
        // NoArgQuery.
        if (group == null) {
            val sql = "SELECT * FROM `DramaItem` WHERE `hidden` = 0 AND `lastPlayedAt` > 0 AND (? IS NULL OR `language` = ?) ORDER BY `lastPlayedAt` DESC"
            val block = NoArgQuery(sql, this, 2)
            return performSuspending(database, true, false, block) as List<DramaItem>
        }
        // A built-in group expands to all built-in groups; any other group is queried alone.
        if (list.contains(group)) {
            return findAllIn(list)
        }
        return findAllIn(arrayListOf(group))
    }

    /** My list in the language group, or in all languages for null, last added first. */
    @Suppress("UNCHECKED_CAST")
    suspend fun findEntriesByGroup(group: String?): List<DramaItem> {
        // This is a var because a group outside the three names replaces the whole list with that
        // group alone.
        var list: ArrayList<String?> = arrayListOf(
            StringCodec.decode(byteArrayOf()),
            StringCodec.decode(byteArrayOf()), StringCodec.decode(byteArrayOf())
        )
        if (group !in list) {
            list = arrayListOf(group)
        }
        // The null branch returns before the list is used, so the replacement above only matters
        // for a non-null group.
        if (group == null) {
            val sql = "SELECT * FROM `DramaItem` WHERE `featured` = 1 ORDER BY `createdAt` DESC"
            val block = NoArgQuery(sql, this, 3)
            return performSuspending(database, true, false, block) as List<DramaItem>
        }
        val builder = StringBuilder()
        builder.append("\n")
        builder.append("SELECT * FROM `DramaItem`")
        builder.append("\n")
        builder.append("WHERE `featured` = 1")
        builder.append("\n")
        // Unlike the null branch, this path also requires createdAt > 0.
        builder.append("AND `createdAt` > 0")
        builder.append("\n")
        builder.append("AND `language` IN (")
        appendPlaceholders(builder, list.size)
        val sql: String = builder.append(")").append("\n")
            .append("ORDER BY `createdAt` DESC").append("\n").toString()
        val block = ListArgQuery(sql, list, this, 3)
        return performSuspending(database, true, false, block) as List<DramaItem>
    }

    /** Puts the item into my list or takes it out; the time is kept as the time it was added. */
    suspend fun updateEntry(name: String, enabled: Boolean, time: Long) {
        // The CASE keeps the stored createdAt when its condition is false, so only a true
        // condition overwrites the time. Which argument meets which placeholder depends on how
        // StateUpdateQuery binds them.
        val sql = "UPDATE `DramaItem` SET `featured` = ?, `createdAt` = CASE WHEN ? THEN ? ELSE `createdAt` END WHERE `sourceId` = ?"
        val block = StateUpdateQuery(time, sql, name, enabled)
        performSuspending(database, false, true, block)
    }

    /**
     * Returns the stored rows whose sourceId is among the keys; keys without a row are just
     * absent, and with no ORDER BY the result order is not fixed.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun findAllByKeys(list: List<*>): List<DramaItem> {
        val builder = StringBuilder()
        builder.append("SELECT * FROM `DramaItem` WHERE `sourceId` IN (")
        appendPlaceholders(builder, list.size)
        val sql: String = builder.append(")").toString()
        val block = ListArgQuery(sql, list, this, 2)
        return performSuspending(database, true, false, block) as List<DramaItem>
    }

    /** Series of my list that are still being released (dramaType 2), in the language group or all for null. */
    @Suppress("UNCHECKED_CAST")
    suspend fun findItemsByGroup(group: String?): List<DramaItem> {
        var list: ArrayList<String?> = arrayListOf(
            StringCodec.decode(byteArrayOf()),
            StringCodec.decode(byteArrayOf()), StringCodec.decode(byteArrayOf())
        )
        if (group !in list) {
            list = arrayListOf(group)
        }
        if (group == null) {
            val sql = "SELECT * FROM `DramaItem` WHERE `featured` = 1 AND `dramaType` = 2 ORDER BY `lastPlayedAt` DESC"
            val block = NoArgQuery(sql, this, 1)
            return performSuspending(database, true, false, block) as List<DramaItem>
        }
        val builder = StringBuilder()
        builder.append("\n")
        builder.append("SELECT * FROM `DramaItem`")
        builder.append("\n")
        builder.append("WHERE `featured` = 1")
        builder.append("\n")
        // Besides featured, dramaType = 2 is the only filter, and hidden is not checked here.
        builder.append("AND `dramaType` = 2")
        builder.append("\n")
        builder.append("AND `language` IN (")
        appendPlaceholders(builder, list.size)
        val sql: String = builder.append(")").append("\n")
            .append("ORDER BY `lastPlayedAt` DESC").append("\n").toString()
        val block = ListArgQuery(sql, list, this, 2)
        return performSuspending(database, true, false, block) as List<DramaItem>
    }

    /** Stores the release state (dramaType, localCount, version) of the given items. */
    suspend fun upsert(list: List<PositionKey>) {
        // The whole list goes to the update adapter in one write call, so all rows are written
        // inside one transaction.
        performSuspending(database, false, true) { connection -> statementAdapter.handleMultiple(connection, list) }
    }

    /** Every stored item of the language group. */
    @Suppress("UNCHECKED_CAST")
    suspend fun findKeysByGroup(group: String): List<DramaItem> {
        // group is non-null here, so the list is either the three names or group alone.
        var list: ArrayList<String> = arrayListOf(
            StringCodec.decode(byteArrayOf()),
            StringCodec.decode(byteArrayOf()), StringCodec.decode(byteArrayOf())
        )
        if (!list.contains(group)) {
            list = arrayListOf(group)
        }
        val builder = StringBuilder()
        // There is no hidden, featured or time filter and no ORDER BY, so every row in those
        // languages comes back in unspecified order.
        builder.append("SELECT * FROM `DramaItem` WHERE `language` IN (")
        appendPlaceholders(builder, list.size)
        val sql: String = builder.append(")").toString()
        val block = ListArgQuery(sql, list, this, 5)
        return performSuspending(database, true, false, block) as List<DramaItem>
    }

    /**
     * Matches exactly one sourceId, and the nullable cast passes a null result through.
     */
    suspend fun findByKey(key: String): DramaItem? {
        val sql = "SELECT * FROM `DramaItem` WHERE `sourceId` = ?"
        val block = ListArgQuery(sql, key, this, 1)
        return performSuspending(database, true, false, block) as DramaItem?
    }

    // Names callers give the queries above
    /** The watch history, latest first (WidgetProvider's page). */
    suspend fun loadPage() = findByGroup(null)

    /**
     * These four names all forward to insertBatch, so a change to the merge affects every one of
     * them.
     */
    suspend fun insertPages(list: List<*>?) = insertBatch(list)

    suspend fun saveItems(list: List<*>?) = insertBatch(list)

    suspend fun saveAll(list: List<*>?) = insertBatch(list)

    suspend fun insertAll(list: List<*>?) = insertBatch(list)

    /**
     * The nine key-based names, queryByPrefix and findByPrefix included, all do an exact sourceId
     * match through findByKey.
     */
    suspend fun findDrama(key: String) = findByKey(key)

    suspend fun findBySourceId(key: String) = findByKey(key)

    suspend fun query(key: String) = findByKey(key)

    suspend fun findDramaById(key: String) = findByKey(key)

    suspend fun queryByKey(key: String) = findByKey(key)

    suspend fun queryByPrefix(key: String) = findByKey(key)

    suspend fun findByPrefix(key: String) = findByKey(key)

    /**
     * Like loadPage, these forward to findByGroup, where null means all languages.
     */
    suspend fun queryByStatus(group: String?) = findByGroup(group)

    suspend fun queryByStatusOrAll(group: String?) = findByGroup(group)

    suspend fun queryAll(group: String?) = findByGroup(group)

    /**
     * This overload is picked by argument type: a List goes to findAllByKeys, while a String or
     * null goes to the findByGroup version.
     */
    suspend fun queryAll(keys: List<*>) = findAllByKeys(keys)

    suspend fun queryByName(key: String) = findByKey(key)

    suspend fun fetch(key: String) = findByKey(key)
}

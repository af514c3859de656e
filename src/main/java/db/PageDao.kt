package db

import androidx.room.RoomDatabase
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.performBlocking
import androidx.room.util.appendPlaceholders
import block.PairArgQuery
import app.text.Strings as StringCodec
import convert.Converters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import query.DaoArgQuery

/**
 * Room-backed data access for page entries; every query runs through [DBUtil].
 */
class PageDao(database: RoomDatabase) {

    val converters: Converters = Converters()
    val database: RoomDatabase = database
    val entityAdapter: PageEntityAdapter = PageEntityAdapter(this)
    val statementAdapter: PageStatementAdapter = PageStatementAdapter()

    suspend fun findByName(name: String): Any? {
        val sql = StringCodec.decode(byteArrayOf())
        val block = StringArgQuery(sql, name, 1)
        return performBlocking(database, true, true, block)
    }

    suspend fun deleteByName(name: String) {
        val sql = StringCodec.decode(byteArrayOf())
        val block = StringArgQuery(sql, name, 0)
        performBlocking(database, false, true, block)
    }

    suspend fun updateByName(name: String, value: Int) {
        val sql = StringCodec.decode(byteArrayOf())
        val block = StringIntArgQuery(sql, value, name)
        performBlocking(database, false, true, block)
    }

    suspend fun findAllIn(list: ArrayList<String>): Any? {
        val builder = StringBuilder()
        builder.append("\n")
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append("\n")
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append("\n")
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append("\n")
        builder.append(StringCodec.decode(byteArrayOf()))
        appendPlaceholders(builder, list.size)
        val sql: String = builder.append(StringCodec.decode(byteArrayOf())).append("\n")
            .append(StringCodec.decode(byteArrayOf())).append("\n").toString()
        val block = ListArgQuery(sql, list, this, 4)
        return performBlocking(database, true, true, block)
    }

    suspend fun deleteAllIn(list: List<*>) {
        val builder = StringBuilder()
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append(StringCodec.decode(byteArrayOf()))
        appendPlaceholders(builder, list.size)
        val sql: String = builder.append(StringCodec.decode(byteArrayOf())).toString()
        val block = PairArgQuery(14, sql, list)
        performBlocking(database, false, true, block)
    }

    suspend fun replaceAll(list: List<*>) {
        withContext(Dispatchers.IO, ReplaceAllTask(list, this, null))
    }

    suspend fun findByGroup(group: String?): Any? {
        val list = arrayListOf(
            StringCodec.decode(byteArrayOf()),
            StringCodec.decode(byteArrayOf()), StringCodec.decode(byteArrayOf())
        )
        if (group == null) {
            val sql = StringCodec.decode(byteArrayOf())
            val block = NoArgQuery(sql, this, 2)
            return performBlocking(database, true, true, block)
        }
        // A built-in group expands to all built-in groups; any other group is queried alone.
        if (list.contains(group)) {
            return findAllIn(list)
        }
        return findAllIn(arrayListOf(group))
    }

    suspend fun findEntriesByGroup(group: String?): Any? {
        var list: ArrayList<String?> = arrayListOf(
            StringCodec.decode(byteArrayOf()),
            StringCodec.decode(byteArrayOf()), StringCodec.decode(byteArrayOf())
        )
        if (group !in list) {
            list = arrayListOf(group)
        }
        if (group == null) {
            val sql = StringCodec.decode(byteArrayOf())
            val block = NoArgQuery(sql, this, 3)
            return performBlocking(database, true, true, block)
        }
        val builder = StringBuilder()
        builder.append("\n")
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append("\n")
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append("\n")
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append("\n")
        builder.append(StringCodec.decode(byteArrayOf()))
        appendPlaceholders(builder, list.size)
        val sql: String = builder.append(StringCodec.decode(byteArrayOf())).append("\n")
            .append(StringCodec.decode(byteArrayOf())).append("\n").toString()
        val block = ListArgQuery(sql, list, this, 3)
        return performBlocking(database, true, true, block)
    }

    suspend fun updateState(name: String, enabled: Boolean, time: Long) {
        val sql = StringCodec.decode(byteArrayOf())
        val block = StateUpdateQuery(time, sql, name, enabled)
        performBlocking(database, false, true, block)
    }

    suspend fun findAllByKeys(list: List<*>): Any? {
        val builder = StringBuilder()
        builder.append(StringCodec.decode(byteArrayOf()))
        appendPlaceholders(builder, list.size)
        val sql: String = builder.append(StringCodec.decode(byteArrayOf())).toString()
        val block = DaoArgQuery(sql, list, this, 2)
        return performBlocking(database, true, true, block)
    }

    suspend fun findItemsByGroup(group: String?): Any? {
        var list: ArrayList<String?> = arrayListOf(
            StringCodec.decode(byteArrayOf()),
            StringCodec.decode(byteArrayOf()), StringCodec.decode(byteArrayOf())
        )
        if (group !in list) {
            list = arrayListOf(group)
        }
        if (group == null) {
            val sql = StringCodec.decode(byteArrayOf())
            val block = NoArgQuery(sql, this, 1)
            return performBlocking(database, true, true, block)
        }
        val builder = StringBuilder()
        builder.append("\n")
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append("\n")
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append("\n")
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append("\n")
        builder.append(StringCodec.decode(byteArrayOf()))
        appendPlaceholders(builder, list.size)
        val sql: String = builder.append(StringCodec.decode(byteArrayOf())).append("\n")
            .append(StringCodec.decode(byteArrayOf())).append("\n").toString()
        val block = ListArgQuery(sql, list, this, 2)
        return performBlocking(database, true, true, block)
    }

    suspend fun insertAll(list: List<*>) {
        val block = PairArgQuery(15, this, list)
        performBlocking(database, false, true, block)
    }

    suspend fun findKeysByGroup(group: String): Any? {
        var list: ArrayList<String> = arrayListOf(
            StringCodec.decode(byteArrayOf()),
            StringCodec.decode(byteArrayOf()), StringCodec.decode(byteArrayOf())
        )
        if (!list.contains(group)) {
            list = arrayListOf(group)
        }
        val builder = StringBuilder()
        builder.append(StringCodec.decode(byteArrayOf()))
        appendPlaceholders(builder, list.size)
        val sql: String = builder.append(StringCodec.decode(byteArrayOf())).toString()
        val block = ListArgQuery(sql, list, this, 5)
        return performBlocking(database, true, true, block)
    }

    suspend fun findByKey(key: String): Any? {
        val sql = StringCodec.decode(byteArrayOf())
        val block = DaoArgQuery(sql, key, this, 1)
        return performBlocking(database, true, true, block)
    }
}

package db

import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import block.PairArgQuery
import codec.StringCodec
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
        return DBUtil.POOP(database, block, true, true)
    }

    suspend fun deleteByName(name: String) {
        val sql = StringCodec.decode(byteArrayOf())
        val block = StringArgQuery(sql, name, 0)
        DBUtil.POOP(database, block, false, true)
    }

    suspend fun updateByName(name: String, value: Int) {
        val sql = StringCodec.decode(byteArrayOf())
        val block = StringIntArgQuery(sql, value, name)
        DBUtil.POOP(database, block, false, true)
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
        StringUtil.PP(list.size, builder)
        val sql: String = builder.append(StringCodec.decode(byteArrayOf())).append("\n")
            .append(StringCodec.decode(byteArrayOf())).append("\n").toString()
        val block = ListArgQuery(sql, list, this, 4)
        return DBUtil.POOP(database, block, true, true)
    }

    suspend fun deleteAllIn(list: List<*>) {
        val builder = StringBuilder()
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append(StringCodec.decode(byteArrayOf()))
        builder.append(StringCodec.decode(byteArrayOf()))
        StringUtil.PP(list.size, builder)
        val sql: String = builder.append(StringCodec.decode(byteArrayOf())).toString()
        val block = PairArgQuery(14, sql, list)
        DBUtil.POOP(database, block, false, true)
    }

    suspend fun replaceAll(list: List<*>) {
        withContext(Dispatchers.PPOPO, ReplaceAllTask(list, this, null))
    }

    suspend fun findByGroup(group: String?): Any? {
        val list = arrayListOf(
            StringCodec.decode(byteArrayOf()),
            StringCodec.decode(byteArrayOf()), StringCodec.decode(byteArrayOf())
        )
        if (group == null) {
            val sql = StringCodec.decode(byteArrayOf())
            val block = NoArgQuery(sql, this, 2)
            return DBUtil.POOP(database, block, true, true)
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
            return DBUtil.POOP(database, block, true, true)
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
        StringUtil.PP(list.size, builder)
        val sql: String = builder.append(StringCodec.decode(byteArrayOf())).append("\n")
            .append(StringCodec.decode(byteArrayOf())).append("\n").toString()
        val block = ListArgQuery(sql, list, this, 3)
        return DBUtil.POOP(database, block, true, true)
    }

    suspend fun updateState(name: String, enabled: Boolean, time: Long) {
        val sql = StringCodec.decode(byteArrayOf())
        val block = StateUpdateQuery(time, sql, name, enabled)
        DBUtil.POOP(database, block, false, true)
    }

    suspend fun findAllByKeys(list: List<*>): Any? {
        val builder = StringBuilder()
        builder.append(StringCodec.decode(byteArrayOf()))
        StringUtil.PP(list.size, builder)
        val sql: String = builder.append(StringCodec.decode(byteArrayOf())).toString()
        val block = DaoArgQuery(sql, list, this, 2)
        return DBUtil.POOP(database, block, true, true)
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
            return DBUtil.POOP(database, block, true, true)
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
        StringUtil.PP(list.size, builder)
        val sql: String = builder.append(StringCodec.decode(byteArrayOf())).append("\n")
            .append(StringCodec.decode(byteArrayOf())).append("\n").toString()
        val block = ListArgQuery(sql, list, this, 2)
        return DBUtil.POOP(database, block, true, true)
    }

    suspend fun insertAll(list: List<*>) {
        val block = PairArgQuery(15, this, list)
        DBUtil.POOP(database, block, false, true)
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
        StringUtil.PP(list.size, builder)
        val sql: String = builder.append(StringCodec.decode(byteArrayOf())).toString()
        val block = ListArgQuery(sql, list, this, 5)
        return DBUtil.POOP(database, block, true, true)
    }

    suspend fun findByKey(key: String): Any? {
        val sql = StringCodec.decode(byteArrayOf())
        val block = DaoArgQuery(sql, key, this, 1)
        return DBUtil.POOP(database, block, true, true)
    }
}

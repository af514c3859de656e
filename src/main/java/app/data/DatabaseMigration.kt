package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.text.Strings as StringDecoder

class DatabaseMigration(
    startVersion: Int,
    endVersion: Int,
    // Selects which set of statements this migration runs
    val branch: Int,
) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        when (branch) {
            0 -> database.execSQL(StringDecoder.decode(byteArrayOf()))
            1 -> {
                database.execSQL(StringDecoder.decode(byteArrayOf()))
                database.execSQL(StringDecoder.decode(byteArrayOf()))
                database.execSQL(StringDecoder.decode(byteArrayOf()))
                database.execSQL(StringDecoder.decode(byteArrayOf()))
            }
            2 -> runBatchTwo(database)
            3 -> runBatchThree(database)
            4 -> runBatchFour(database)
            5 -> runBatchFive(database)
            6 -> runBatchSix(database)
            else -> {
                database.execSQL(StringDecoder.decode(byteArrayOf()))
                database.execSQL(StringDecoder.decode(byteArrayOf()))
                database.execSQL(StringDecoder.decode(byteArrayOf()))
            }
        }
    }

    private fun runBatchSix(database: SupportSQLiteDatabase) {
        database.execSQL(StringDecoder.decode(byteArrayOf()))
    }

    private fun runBatchFive(database: SupportSQLiteDatabase) {
        database.execSQL(StringDecoder.decode(byteArrayOf()))
    }

    private fun runBatchFour(database: SupportSQLiteDatabase) {
        database.execSQL(StringDecoder.decode(byteArrayOf()))
    }

    private fun runBatchThree(database: SupportSQLiteDatabase) {
        database.execSQL(StringDecoder.decode(byteArrayOf()))
        database.execSQL(StringDecoder.decode(byteArrayOf()))
        database.execSQL(StringDecoder.decode(byteArrayOf()))
    }

    private fun runBatchTwo(database: SupportSQLiteDatabase) {
        database.execSQL(StringDecoder.decode(byteArrayOf()))
        database.execSQL(StringDecoder.decode(byteArrayOf()))
        database.execSQL(StringDecoder.decode(byteArrayOf()))
        database.execSQL(StringDecoder.decode(byteArrayOf()))
        database.execSQL(StringDecoder.decode(byteArrayOf()))
        database.execSQL(StringDecoder.decode(byteArrayOf()))
    }
}

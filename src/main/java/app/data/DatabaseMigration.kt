/*
 * Upgrades the DramaItem table of the Bidlec database by appending columns with ALTER TABLE. Each
 * instance carries the start and end versions Room uses to chain migrations, plus a branch number
 * that picks which group of statements migrate runs. Branches 0 and 1 and the fallback run their
 * statements inline, while branches 2 through 6 delegate to the private helpers. Every added
 * column is NOT NULL with a DEFAULT, so rows that already exist receive that value.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Migrations of the Bidlec database: each adds the columns of DramaItem that its version brought. */
class DatabaseMigration(
    startVersion: Int,
    endVersion: Int,
    // Selects which set of statements this migration runs
    val branch: Int,
) : Migration(startVersion, endVersion) {
    /**
     * After migrations run, Room checks the table against the entity, so these column names and
     * types must match the fields it declares.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        when (branch) {
            0 -> database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `sourceKind` INTEGER NOT NULL DEFAULT 1")
            1 -> {
                database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `progressIndex` INTEGER NOT NULL DEFAULT 0")
                // SQLite rejects adding a column that already exists, so running the same branch
                // twice on one database makes the second run fail.
                database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `sourceType` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `dubbing` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `dubbingState` INTEGER NOT NULL DEFAULT 0")
            }
            2 -> runBatchTwo(database)
            3 -> runBatchThree(database)
            4 -> runBatchFour(database)
            5 -> runBatchFive(database)
            6 -> runBatchSix(database)
            else -> {
                database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `dramaType` INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `localCount` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `version` INTEGER NOT NULL DEFAULT 1")
            }
        }
    }

    private fun runBatchSix(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `sortWeight` INTEGER NOT NULL DEFAULT 1")
    }

    private fun runBatchFive(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `extra` TEXT NOT NULL DEFAULT ''")
    }

    private fun runBatchFour(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `subtitle` TEXT NOT NULL DEFAULT ''")
    }

    private fun runBatchThree(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `rank` INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `overrideTitle` TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `region` TEXT NOT NULL DEFAULT ''")
    }

    private fun runBatchTwo(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `featured` INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `coverUrl` TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `name` TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `description` TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `dramaCount` INTEGER NOT NULL DEFAULT 0")
        // Existing rows get the text '[]' here rather than the '' used for the other text columns.
        database.execSQL("ALTER TABLE `DramaItem` ADD COLUMN `tags` TEXT NOT NULL DEFAULT '[]'")
    }
}

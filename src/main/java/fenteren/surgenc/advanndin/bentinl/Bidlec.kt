/*
 * Declares the Room database with one DAO, its chain of migration objects and a lazily created
 * single instance.
 */
package fenteren.surgenc.advanndin.bentinl

import android.content.Context
import androidx.room.RoomDatabase
import app.data.DatabaseFactory
import app.data.DatabaseMigration
import db.PageDao

/** The app's Room database (version 10): the local library table `DramaItem`. */
abstract class Bidlec : RoomDatabase() {

    abstract fun dramaItemDao(): PageDao

    companion object {
        /**
         * The first two arguments run in consecutive pairs from 2, 3 up to 9, 10, and the third
         * counts from 0 to 7.
         */
        @JvmField val firstMigration = DatabaseMigration(2, 3, 0)
        @JvmField val secondMigration = DatabaseMigration(3, 4, 1)
        @JvmField val thirdMigration = DatabaseMigration(4, 5, 2)
        @JvmField val fourthMigration = DatabaseMigration(5, 6, 3)
        @JvmField val fifthMigration = DatabaseMigration(6, 7, 4)
        @JvmField val sixthMigration = DatabaseMigration(7, 8, 5)
        @JvmField val seventhMigration = DatabaseMigration(8, 9, 6)
        @JvmField val eighthMigration = DatabaseMigration(9, 10, 7)

        @Volatile
        private var instance: Bidlec? = null

        /**
         * The volatile field is read without a lock, and only a null result enters synchronized.
         * There it is checked again, so two threads cannot each create a database.
         */
        @JvmStatic
        fun getDatabase(context: Context): Bidlec =
            instance ?: synchronized(this) { instance ?: DatabaseFactory.createDatabase(context).also { instance = it } }
    }
}

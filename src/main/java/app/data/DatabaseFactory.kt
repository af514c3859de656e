/*
 * Opens the Room database Bidlec in the file "bidlec.db", registering eight migrations defined on
 * Bidlec so that Room can upgrade an older on-disk schema in place.
 */
package app.data

import android.content.Context

import androidx.room.Room

import fenteren.surgenc.advanndin.bentinl.Bidlec

object DatabaseFactory {
    @JvmStatic
    fun createDatabase(context: Context): Bidlec {
        // The application context is used so the database does not hold a reference to whatever
        // Activity or Service was passed in.
        val applicationContext = context.applicationContext
        return Room.databaseBuilder(
            applicationContext,
            Bidlec::class.java,
            "bidlec.db"
        ).addMigrations(
            Bidlec.firstMigration,
            Bidlec.secondMigration,
            Bidlec.thirdMigration,
            Bidlec.fourthMigration,
            Bidlec.fifthMigration,
            Bidlec.sixthMigration,
            Bidlec.seventhMigration,
            Bidlec.eighthMigration
        ).build()
    }
}

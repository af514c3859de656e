/*
 * Opens the database through DatabaseFactory.createDatabase and runs its DramaItem DAO through
 * inserts, lookups, partial updates and deletes. It also checks that a file written by hand at
 * schema version 2 is migrated and can be read. Both tests use runBlocking because the DAO calls
 * suspend.
 */
package app.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The local library database Bidlec as DatabaseFactory opens it, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BidlecTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Every test row shares id 1 and lastPlayedAt 5, so rows differ only in sourceId, language and
     * name.
     */
    private fun item(id: String, language: String) =
        DramaItem(sourceId = id, id = 1L, language = language, sourceType = "s", lastPlayedAt = 5L, name = "n$id", tags = listOf("t"))

    @Test
    fun insertQueryUpdateDeleteThroughTheDao() = runBlocking {
        val dao = DatabaseFactory.createDatabase(app).dramaItemDao()
        dao.insertBatch(listOf(item("a", "en"), item("b", "en"), item("c", "fr")))
        // findByGroup filters by language: of the three rows, only a and b are en.
        assertEquals(listOf("a", "b"), dao.findByGroup("en").map { it.sourceId }.sorted())
        // Inserting a again with an empty name and rank 3 still reads back the name na, while the
        // later read shows rank 3.
        dao.insertBatch(listOf(item("a", "en").copy(name = "", rank = 3)))
        assertEquals("na", dao.findByKey("a")!!.name)
        // After updateEntry on c, findEntriesByGroup for fr returns c and findByName reports true.
        dao.updateEntry("c", true, 9L)
        assertEquals(listOf("c"), dao.findEntriesByGroup("fr").map { it.sourceId })
        assertTrue(dao.findByName("c")!!)
        dao.updateNameAndId("a", 4)
        dao.upsert(listOf(PositionKey("a", 2, 7, 3)))
        val a = dao.findByKey("a")!!
        // Expected values: episodeIndex 4 from updateNameAndId; dramaType 2, localCount 7 and
        // version 3 from the PositionKey; rank 3 from the second insert.
        assertEquals(listOf(4, 2, 7, 3, 3), listOf(a.episodeIndex, a.dramaType, a.localCount, a.version, a.rank))
        dao.deleteByName("a")
        assertEquals(listOf("b"), dao.findByGroup("en").map { it.sourceId })
        dao.deleteAllIn(listOf("c"))
        assertFalse(dao.findByName("c")!!)
    }

    @Test
    fun versionTwoFileMigratesToTen() = runBlocking {
        // The file gets the name the factory opens, so the factory finds an existing version 2
        // schema and has to migrate it.
        val file = app.getDatabasePath("bidlec.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `DramaItem` (`sourceId` TEXT NOT NULL, `id` INTEGER NOT NULL, `language` TEXT NOT NULL, `json` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `episodeIndex` INTEGER NOT NULL, `startEpisode` INTEGER NOT NULL, `lastPlayedAt` INTEGER NOT NULL, PRIMARY KEY(`sourceId`))")
            // Values in column order: sourceId x, id 7, language en, empty json, hidden 0,
            // createdAt 0, episodeIndex 2, startEpisode 0, lastPlayedAt 1.
            execSQL("INSERT INTO `DramaItem` VALUES ('x', 7, 'en', '', 0, 0, 2, 0, 1)")
            version = 2
            close()
        }
        val x = DatabaseFactory.createDatabase(app).dramaItemDao().findByKey("x")!!
        // After migration, id and episodeIndex keep 7 and 2, version reads 1, and tags is empty.
        assertEquals(listOf(7L, 2L, 1L, 0L), listOf(x.id, x.episodeIndex.toLong(), x.version.toLong(), x.tags.size.toLong()))
    }
}

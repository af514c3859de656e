package app.feed

import app.data.DramaItem
import app.ui2.ProgressItem
import app.ui2.ProgressViewHolder
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.awaitContentSdks
import fenteren.surgenc.advanndin.fragments
import fenteren.surgenc.advanndin.layout
import fenteren.surgenc.advanndin.runFor
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The home For You grid (the loader app.feed.ContentFragment merging the server's feed blocks) shows each drama
 * once, with its tags, after the start's load and refresh; reaching its end loads the next page, which fails while the server is down
 * and, once it is back, comes in on a tap on retry, again without a drama shown before.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class ContentFragmentTest {
    @get:Rule
    val server = AppStartServer()

    @Test
    fun theGridPagesWithoutRepeatsAndRetriesAfterAFailure() {
        assertTrue(awaitContentSdks())
        val main = Robolectric.buildActivity(EnlslasActivity::class.java).setup()
        runFor(4000) // the first load, and the refresh a second later
        val feed = fragments(main.get().supportFragmentManager).filterIsInstance<HomeFeedFragment>().first()
        val ids = { feed.adapter.items.map { (it as DramaItem).sourceId } }
        val first = ids()
        assertTrue(first.isNotEmpty())
        assertEquals(first.distinct(), first)
        assertTrue(feed.adapter.items.all { (it as DramaItem).tags.isNotEmpty() }) // the cards' tag chips

        server.server!!.stop()
        val list = feed.binding.recyclerView
        for (i in 0 until 2) { // to the end of the list: the load-more row comes into view
            layout(list)
            list.scrollToPosition(feed.adapter.itemCount)
        }
        runFor(2000)
        assertEquals(ProgressItem.State.FAILED, feed.loadMoreRow()!!.state)

        server.server = StandInServer.start()
        val row = list.findViewHolderForAdapterPosition(feed.adapter.itemCount) as ProgressViewHolder
        row.binding.footerView.performClick() // "Loading failed, tap to retry"
        runFor(3000)
        val all = ids()
        assertTrue(all.size > first.size)
        assertEquals(all.distinct(), all)
        assertNotEquals(ProgressItem.State.END, feed.loadMoreRow()!!.state)
        assertTrue(row.binding.headerText.text.isNotEmpty()) // the row's "more" text
        main.pause().stop().destroy()
    }
}

package app.drama.list

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import app.core.AppUtils
import app.data.DramaItem
import app.detail.ContentFragment
import app.ui2.ProgressItem
import app.ui2.ProgressItemAdapter
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.awaitContentSdks
import fenteren.surgenc.advanndin.fragments
import fenteren.surgenc.advanndin.layout
import fenteren.surgenc.advanndin.runFor
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * From the start, the "New" tab ranks the recent dramas of the app's language that the home feed's load kept in
 * the library, and its load-more row ends with the ranking's one page; without a network its page shows its state, and a
 * tap on it loads again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class RankLoaderTest {
    @get:Rule
    val server = AppStartServer()

    @Test
    fun theNewTabRanksTheRecentDramasOfTheAppLanguage() {
        assertTrue(awaitContentSdks())
        val cm = AppUtils.application.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()) // no network yet
        val main = Robolectric.buildActivity(EnlslasActivity::class.java).setup()
        runFor(4000) // the home feed's first load
        fragments(main.get().supportFragmentManager).filterIsInstance<ContentFragment>().first().binding.contentPager.currentItem = 2
        layout(main.get().window.decorView)
        runFor(3000)
        val rank = fragments(main.get().supportFragmentManager).filterIsInstance<DramaListFragment>().first()
        assertTrue(rank.listAdapter!!.items.isEmpty())
        assertEquals(View.VISIBLE, rank.binding.stateView.visibility) // the empty page says so
        // a connected network, as the ranking asks; a tap on the state view loads again
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        rank.binding.stateView.performClick()
        runFor(3000)
        val items = rank.listAdapter!!.items.map { it as DramaItem }
        assertTrue(items.isNotEmpty())
        val since = System.currentTimeMillis() - 365 * 86_400_000L
        assertTrue(items.all { it.language == AppUtils.getLanguageCode() && it.createdAt >= since })
        layout(rank.binding.recyclerView) // the load-more row comes into view after the ranks
        runFor(1000)
        val row = rank.adapterState.concatAdapter.adapters.firstNotNullOf { it as? ProgressItemAdapter }
        assertEquals(ProgressItem.State.END, row.state)
        main.pause().stop().destroy()
    }
}

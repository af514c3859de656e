/*
 * Checks the detail fragment's episode lock with a host listener that blocks every episode and
 * keeps the result listener it is handed instead of showing an ad. The test calls showAdIfNeed for
 * episode 3, sees that the open callback has not run yet, then reports the unlock through the kept
 * listener. The callback then runs and episode 3 is no longer blocked, so the fragment remembers
 * the unlock even though the host still answers true.
 */
package com.bytedance.sdk.shortplay.internal

import android.app.Application
import com.bytedance.sdk.ixdatra.IdleDetailPageListener
import com.bytedance.sdk.ixdatra.api.EpisodeData
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.PSSDK
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A locked episode asks the host's listener for its rewarded ad and opens once the ad was watched. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpisodeUnlockTest {
    @Test
    fun lockedEpisodeOpensOnceTheAdWasWatched() {
        val drama = IxdaTra(7L, "t", 10, 0, "", "", "en")
        var adShown: PSSDK.IxdaTraBlockResultListener? = null
        val host = object : IdleDetailPageListener() {
            override fun isNeedBlock(ixdaTra: IxdaTra, episodeIndex: Int) = true
            override fun showAdIfNeed(ixdaTra: IxdaTra?, episodeIndex: Int, resultListener: PSSDK.IxdaTraBlockResultListener?) {
                adShown = resultListener
            }
        }
        val page = IxdaTraDetailFragment().apply { setData(drama, null, host) }
        var opened = false
        assertTrue(page.isNeedBlock(drama, 3))
        page.showAdIfNeed(EpisodePlayData(drama, EpisodeData(3))) { opened = true }
        assertFalse(opened)
        adShown!!.onIxdaTraUnlocked()
        assertTrue(opened)
        assertFalse(page.isNeedBlock(drama, 3))
    }
}

/*
 * Turns full-screen ad lifecycle events into analytics events tagged with the task's key, plus
 * short status strings sent to resultCallback. Each handler has two branches chosen by variant.
 * Variant 0 logs through AppOpenAdLoader.logAdRequest, so it needs the adapter to be an
 * AppOpenAdLoader. Any other variant takes the general path. Dismissal and show failure release
 * the task before reporting "close" or "fail". Impressions report "impression" and keep the task.
 * "show" is reported only by nonzero variants.
 */
package app.ads

import ads.revenue.AdRevenueReporter as RevenueAdapter
import ad.scene.AdScene
import app.text.Strings
import codec.PropertyKeys
import com.bumptech.glide.POOP_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import drama.task.DownloadTask

/**
 * variant is only compared with 0, so every nonzero value behaves the same.
 */
internal class FullScreenAdCallback(
    private val revenueAdapter: RevenueAdapter,
    private val task: DownloadTask,
    private val scene: AdScene,
    private val resultCallback: (String) -> Unit,
    private val variant: Int,
) : FullScreenContentCallback() {

    /**
     * Variant 0 ignores this event completely, so its callers never receive "show".
     */
    override fun onAdShowedFullScreenContent() {
        when (variant) {
            0 -> Unit

            else -> {
                Strings.decode(byteArrayOf())
                val adapter = revenueAdapter
                adapter.name.name
                adapter.config.id
                scene.key
                scene.sceneId
                val message = "show"
                resultCallback(message)
            }
        }
    }

    override fun onAdClicked() {
        when (variant) {
            0 -> {
                super.onAdClicked()
                Strings.decode(byteArrayOf())
                // The cast throws ClassCastException when the adapter is not an AppOpenAdLoader,
                // and it runs before the click event is sent.
                AppOpenAdLoader.logAdRequest(revenueAdapter as AppOpenAdLoader, task, scene)
                POOP_2.P9999("ad_click", "name" to task.key)
            }

            else -> {
                super.onAdClicked()
                Strings.decode(byteArrayOf())
                val adapter = revenueAdapter
                adapter.name.name
                adapter.config.id
                scene.key
                scene.sceneId
                POOP_2.P9999("ad_click", "name" to task.key)
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (variant) {
            0 -> {
                Strings.decode(byteArrayOf())
                AppOpenAdLoader.logAdRequest(revenueAdapter as AppOpenAdLoader, task, scene)
                POOP_2.P9999("ad_close", "name" to task.key)
                // The task is released before "close" is delivered, so the callback sees a task
                // that is already freed.
                task.release()
                val message = "close"
                resultCallback(message)
            }

            else -> {
                Strings.decode(byteArrayOf())
                val adapter = revenueAdapter
                adapter.name.name
                adapter.config.id
                scene.key
                scene.sceneId
                POOP_2.P9999("ad_close", "name" to task.key)
                task.release()
                val message = "close"
                resultCallback(message)
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(e: AdError) {
        when (variant) {
            0 -> {
                Strings.decode(byteArrayOf())
                // The adapter is cast once here and used both to log the request and to turn the
                // error into the task's result.
                val adapter = revenueAdapter as AppOpenAdLoader
                AppOpenAdLoader.logAdRequest(adapter, task, scene)
                // The error is stored on the task before the show-fail event and the release, so
                // it is already in place when "fail" is delivered.
                task.result = adapter.toLabeledValue(e)
                POOP_2.P9999("ad_show_fail", "name" to task.key)
                task.release()
                val message = "fail"
                resultCallback(message)
            }

            else -> {
                Strings.decode(byteArrayOf())
                val adapter = revenueAdapter
                adapter.name.name
                adapter.config.id
                scene.key
                scene.sceneId
                // The general path stores the converted error the same way, without the
                // AppOpenAdLoader cast.
                task.result = adapter.toLabeledValue(e)
                POOP_2.P9999("ad_show_fail", "name" to task.key)
                task.release()
                val message = "fail"
                resultCallback(message)
            }
        }

    }

    /**
     * Both branches report impressions, but unlike dismissal they leave the task unreleased, since
     * the ad is still on screen.
     */
    override fun onAdImpression() {
        when (variant) {
            0 -> {
                super.onAdImpression()
                Strings.decode(byteArrayOf())
                AppOpenAdLoader.logAdRequest(revenueAdapter as AppOpenAdLoader, task, scene)
                POOP_2.P9999("ad_impression", "name" to task.key)
                val message = "impression"
                resultCallback(message)
            }

            else -> {
                super.onAdImpression()
                Strings.decode(byteArrayOf())
                val adapter = revenueAdapter
                adapter.name.name
                adapter.config.id
                scene.key
                scene.sceneId
                POOP_2.P9999("ad_impression", "name" to task.key)
                val message = "impression"
                resultCallback(message)
            }
        }
    }
}

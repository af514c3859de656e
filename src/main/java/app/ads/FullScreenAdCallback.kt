package app.ads

import ads.revenue.RevenueAdapter
import ad.scene.AdScene
import app.text.Strings
import codec.PropertyKeys
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import drama.task.DownloadTask

internal class FullScreenAdCallback(
    private val revenueAdapter: RevenueAdapter,
    private val task: DownloadTask,
    private val scene: AdScene,
    private val resultCallback: (String) -> Unit,
    private val variant: Int,
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        when (variant) {
            0 -> Unit

            else -> {
                Strings.decode(byteArrayOf())
                val adapter = revenueAdapter as FullScreenAdapter
                adapter.format.name
                adapter.placement.id
                scene.name
                scene.placement.id
                val message = Strings.toMessage(Strings.decode(byteArrayOf()))
                resultCallback(message)
            }
        }
    }

    override fun onAdClicked() {
        when (variant) {
            0 -> {
                super.onAdClicked()
                Strings.decode(byteArrayOf())
                (revenueAdapter as CoverCache).cache(task, scene)
                com.bumptech.glide.POOP_2.PO9(task)
            }

            else -> {
                super.onAdClicked()
                Strings.decode(byteArrayOf())
                val adapter = revenueAdapter as FullScreenAdapter
                adapter.format.name
                adapter.placement.id
                scene.name
                scene.placement.id
                com.bumptech.glide.POOP_2.PO9(task)
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (variant) {
            0 -> {
                Strings.decode(byteArrayOf())
                (revenueAdapter as CoverCache).cache(task, scene)
                com.bumptech.glide.POOP_2.POPO(task)
                task.finish()
                val message = Strings.toMessage(Strings.decode(byteArrayOf()))
                resultCallback(message)
            }

            else -> {
                Strings.decode(byteArrayOf())
                val adapter = revenueAdapter as FullScreenAdapter
                adapter.format.name
                adapter.placement.id
                scene.name
                scene.placement.id
                com.bumptech.glide.POOP_2.POPO(task)
                task.finish()
                val message = Strings.toMessage(Strings.decode(byteArrayOf()))
                resultCallback(message)
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(e: AdError) {
        when (variant) {
            0 -> {
                Strings.decode(byteArrayOf())
                val adapter = revenueAdapter as CoverCache
                adapter.cache(task, scene)
                task.result = adapter.adErrorResult(e)
                com.bumptech.glide.POOP_2.P999P(task)
                task.finish()
                val message = Strings.toMessage(Strings.decode(byteArrayOf()))
                resultCallback(message)
            }

            else -> {
                Strings.decode(byteArrayOf())
                val adapter = revenueAdapter as FullScreenAdapter
                adapter.format.name
                adapter.placement.id
                scene.name
                scene.placement.id
                task.result = adapter.adErrorResult(e)
                com.bumptech.glide.POOP_2.P999P(task)
                task.finish()
                val message = Strings.toMessage(Strings.decode(byteArrayOf()))
                resultCallback(message)
            }
        }

    }

    override fun onAdImpression() {
        when (variant) {
            0 -> {
                super.onAdImpression()
                Strings.decode(byteArrayOf())
                (revenueAdapter as CoverCache).cache(task, scene)
                com.bumptech.glide.POOP_2.PPPP(task)
                val message = Strings.toMessage(Strings.decode(byteArrayOf()))
                resultCallback(message)
            }

            else -> {
                super.onAdImpression()
                Strings.decode(byteArrayOf())
                val adapter = revenueAdapter as FullScreenAdapter
                adapter.format.name
                adapter.placement.id
                scene.name
                scene.placement.id
                com.bumptech.glide.POOP_2.PPPP(task)
                val message = Strings.toMessage(Strings.decode(byteArrayOf()))
                resultCallback(message)
            }
        }
    }
}

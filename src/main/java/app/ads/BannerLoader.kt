/*
 * Loads one anchored adaptive banner for a scene and suspends until the attached listener resumes
 * the coroutine. The scene's TaskSpec comes from the provider, and its name is used as the ad unit
 * ID. A width in dp sizes the banner, and one scene kind adds network extras to the request. The
 * view, the spec, the start time and the continuation are all handed to the listener, which
 * reports the outcome.
 */
package app.ads

import ad.scene.AdScene
import ad.scene.AdKind as SceneKind
import adview.AdViewTask
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import app.text.Strings
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.suspendCancellableCoroutine

class BannerLoader(private val provider: BannerAdLoader, private val scene: AdScene, private val context: Context) {

    @SuppressLint("MissingPermission")
    suspend fun loadBanner() = suspendCancellableCoroutine { cont ->

        val startTime = System.currentTimeMillis()

        val adSpec = provider.taskFor(scene)

        val name = adSpec.name

        // In the size below, a retries value of zero or less falls back to a pixel width divided
        // by density and rounded half up. For example, 1080 px at density 2.75 gives 392.7 + 0.5,
        // which truncates to 393 dp.
        val adContext = context

        // Width in dp: the spec's value, or the screen width when unset
        val baseAdSize =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                adContext,
                adSpec.retries
                    .takeIf { it > 0 } ?: Resources.getSystem().displayMetrics.let {
                    (com.bumptech.glide.POOP_2.POP9(false).x / it.density + 0.5f).toInt()
                },
            )

        val adView =
            AdView(adContext).apply {
                // The size is applied before loadAd, because AdView needs a size before it can
                // load.
                setAdSize(baseAdSize)
            }

        with(adView) {
            adUnitId = adSpec.name

            // The continuation goes only to this listener, so this function never resumes the
            // coroutine itself.
            adListener =
                BannerAdListener(
                    provider,
                    name,
                    adSpec,
                    adView,
                    startTime,
                    cont,
                )
        }

        val requestBuilder = AdRequest.Builder()

        // Only NETWORK_EXTRAS scenes attach a bundle for the AdMob adapter, holding a single
        // decoded key and value.
        if (scene.kind == SceneKind.NETWORK_EXTRAS) {
            val rq =
                Bundle().apply {
                    putString(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
                }
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, rq)
        }

        val request = requestBuilder.build()

        adView.loadAd(request)

        // If the coroutine is cancelled before the listener resumes it, the task built from this
        // view runs.
        cont.invokeOnCancellation(AdViewTask(adView, 3))
    }
}

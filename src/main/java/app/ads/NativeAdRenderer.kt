/*
 * Loads native ads within timeoutMs and renders a loaded NativeAd into a HelpLayoutView.
 * showNativeAd claims a task and binds release and cleanup work to a lifecycle owner. bindNativeAd
 * takes the task's NativeAd payload and inflates it. It then attaches a cleanup option, sends
 * "ad_show" and attaches a paid-event listener. inflateNativeAd assigns each asset view, fills it
 * or hides it when the ad lacks that asset, replaces the container's children and wires the
 * container's button to a click listener.
 */
package app.ads

import app.text.Strings
import ad.scene.AdScene
import ad.scene.HelpLayoutView
import ad.scene.AdKind as SceneConfig
import ads.revenue.AdRevenueReporter as RevenueAdapter
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import codec.PropertyKeys
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import drama.task.DownloadTask
import drama.task.LabeledValue
import app.ixdatra.actions.AdType
import kotlinx.coroutines.withTimeoutOrNull
import w1.ApiUtils
import app.core.AppUtils
import w1.CallbackTask
import app.ads.NativeAdCleanupTask as BaseOption
import app.ads.NativeAdReleaseTask as AdTaskAction
import app.ads.NativeAdClickListener as DialogHost
import fenteren.surgenc.advanndin.R

/**
 * config and adType go straight to the base adapter; this class stores neither.
 */
class NativeAdRenderer(
    config: SceneConfig,
    adType: Int,
) : RevenueAdapter(config, adType) {

    /**
     * Returns null when loading takes longer than timeoutMs, because withTimeoutOrNull cancels the
     * loader instead of throwing.
     */
    override suspend fun request(context: Context, scene: AdScene): Any? {
        val loader = NativeAdLoadLambda(this, scene, context, null)
        return withTimeoutOrNull(timeoutMs, loader)
    }

    /**
     * A null payload gives null; a non-null payload that is not a NativeAd makes the cast throw.
     */
    override fun parseResponseInfo(payload: Any?): ResponseInfo? {
        return (payload as NativeAd?)?.responseInfo
    }

    // Always loads with the application context instead of the given one.
    override fun load(context: Context, scene: AdScene, i: Int, request: CallbackTask): CallbackTask {
        return super.load(AppUtils.application, scene, i, request)
    }

    fun inflateNativeAd(container: HelpLayoutView, ad: NativeAd, exSwitch: Boolean) {
        val inflater = LayoutInflater.from(container.context)
        val type = AdType.NATIVE
        // When exSwitch is true, checkAdType runs and the container's own layoutId is used; when
        // it is false, the container supplies the layout for NATIVE.
        val layoutId = if (exSwitch) {
            HelpLayoutView.checkAdType(type)
            container.layoutId
        } else {
            container.layoutFor(type)
        }
        // The layout is inflated with no parent, and its root must be a NativeAdView or the cast
        // throws.
        val view = inflater.inflate(layoutId, null) as NativeAdView
        view.mediaView = view.findViewById(R.id.native_ad_media)
        // The headline view must be a TextView, because it is cast and styled before it is
        // registered as headlineView.
        ApiUtils.styleHeadline(view.findViewById<View>(R.id.native_ad_headline) as TextView)
        view.headlineView = view.findViewById(R.id.native_ad_headline)
        view.bodyView = view.findViewById(R.id.native_ad_body)
        view.callToActionView = view.findViewById(R.id.native_ad_call_to_action)
        view.iconView = view.findViewById(R.id.native_ad_icon)
        view.priceView = view.findViewById(R.id.native_ad_price)
        view.starRatingView = view.findViewById(R.id.native_ad_stars)
        view.storeView = view.findViewById(R.id.native_ad_store)
        view.advertiserView = view.findViewById(R.id.native_ad_advertiser)
        (view.headlineView as? TextView)?.apply { text = ad.headline }
        // Media content is set only when the ad has some.
        ad.mediaContent?.let { media -> view.mediaView?.setMediaContent(media) }
        view.bodyView?.apply {
            // A missing body or call-to-action becomes INVISIBLE and keeps its space, while a
            // missing icon below becomes GONE and collapses.
            visibility = if (ad.body == null) View.INVISIBLE else View.VISIBLE
            if (ad.body != null && this is TextView) {
                text = ad.body
            }
        }
        view.callToActionView?.apply {
            visibility = if (ad.callToAction == null) View.INVISIBLE else View.VISIBLE
            if (ad.callToAction != null && this is TextView) {
                text = ad.callToAction
            }
        }
        view.iconView?.apply {
            val icon = ad.icon
            if (icon == null) {
                visibility = View.GONE
            } else {
                if (this is ImageView) {
                    setImageDrawable(icon.drawable)
                }
                visibility = View.VISIBLE
            }
        }
        view.advertiserView?.apply {
            val advertiser = ad.advertiser
            visibility = if (advertiser == null) View.INVISIBLE else View.VISIBLE
            if (advertiser != null && this is TextView) {
                text = advertiser
            }
        }
        // This runs only when an AdChoices view is already set on the NativeAdView; this method
        // never assigns one.
        view.adChoicesView?.apply {
            setBackgroundColor(Color.RED)
        }
        // This is called only after every asset view has been assigned and filled.
        view.setNativeAd(ad)
        container.visibility = View.VISIBLE
        // The container is cleared first, so repeated calls leave exactly one ad view in it.
        container.removeAllViews()
        container.addView(view)
        // The button is looked up by the container's btnId inside the ad view; if there is none,
        // no click listener is attached.
        val btn = view.findViewById<View?>(container.btnId)
        btn?.setOnClickListener(
            DialogHost(
                this,
                container,
                ad,
                exSwitch
            )
        )
    }

    companion object {

        fun showNativeAd(
            renderer: NativeAdRenderer,
            scene: AdScene,
            i: Int,
            owner: LifecycleOwner,
            container: HelpLayoutView,
        ) {
            // Returns without doing anything when claimTask gives null for this scene and index.
            val task = renderer.claimTask(scene, i) ?: return
            // If binding either piece of work throws, the task gets a LabeledValue with the
            // exception message, or an empty string when there is none. An "ad_show_fail" event is
            // then sent and the task is released.
            runCatching {
                ApiUtils.bindTask(
                    owner,
                    CallbackTask(AdTaskAction(task, renderer, scene, 1), 0)
                )
                ApiUtils.bindOption(owner, BaseOption(container, renderer, task, scene))
            }.onFailure { e ->
                task.result = LabeledValue(null, Strings.decode(byteArrayOf()), e.message ?: "")
                com.bumptech.glide.POOP_2.P9999("ad_show_fail", "name" to task.key)
                task.release()
            }
        }
    }

    fun bindNativeAd(task: DownloadTask, scene: AdScene, container: HelpLayoutView) {
        // Returns quietly when the task's payload is null.
        val ad = task.payload as NativeAd? ?: return
        // The paid-event listener is cleared while the ad is inflated and attached again last, so
        // the new PaidEventListener is in place only after "ad_show" is sent.
        ad.setOnPaidEventListener(null)
        inflateNativeAd(container, ad, container.exSwitch)
        container.applyCallbackToFirst(BaseOption(container, task, this, scene))
        container.visibility = View.VISIBLE
        com.bumptech.glide.POOP_2.P9999("ad_show", "name" to task.key)
        ad.setOnPaidEventListener(PaidEventListener(this, task, 1))
    }
}

package drawads

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.ixdatra.api.PSSDK
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import providers.AdHost

/** ManseeActivity's draw-ad provider of the detail page; the fragment builds the ad views itself (insertAdItem). */
class AdMode(
    @JvmField val activity: ManseeActivity,
    @JvmField val adHost: AdHost,
    @JvmField val preloadOnly: Boolean
) : PSSDK.DrawAdProvider {
    override fun onPrepareAd() = activity.showFirstUnlockedItem()

    override fun onDestroy() = adHost.adViews.forEach { (it.parent as? ViewGroup)?.removeView(it) }

    override fun onObtainAdView(episodeIndex: Int, position: Int): View? = null
}

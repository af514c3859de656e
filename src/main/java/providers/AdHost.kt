package providers

import android.widget.FrameLayout
import com.bytedance.sdk.ixdatra.api.PSSDK
import drawads.AdMode
import fenteren.surgenc.advanndin.timatter.ManseeActivity

/** ManseeActivity's ad provider of the detail page: the episodes marked for a draw ad and the ad views made for them. */
class AdHost(@JvmField val hostActivity: ManseeActivity) : PSSDK.AdCustomProvider {
    @JvmField val adViews = ArrayList<FrameLayout>()

    override fun getDrawAdProvider(): PSSDK.DrawAdProvider = AdMode(hostActivity, this, false)

    override fun getDetailDrawAdPositions(): List<Int> {
        val flags = hostActivity.episodeAdFlags
        return (0 until flags.size()).filter { flags.valueAt(it) == 1 }.map { flags.keyAt(it) - 1 }
    }
}

// The detail page config's ad provider when it is ManseeActivity's
val PSSDK.DetailPageConfig.adHost: AdHost? get() = adCustomProvider as? AdHost

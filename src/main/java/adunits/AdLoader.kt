package adunits

import ad.scene.AdScene
import ad.scene.AdSceneHelper
import androidx.lifecycle.LifecycleOwner
import app.ixdatra.actions.AdsCoordinator

// the draw ad's view: the scene's help layout
typealias NativeAdView = ad.scene.HelpLayoutView

/** The detail page's ad units: ready check and the native ad shown inside a draw-ad page. */
object AdLoader {
    fun isReady(unit: AdScene): Boolean = AdSceneHelper.isReady(unit)

    fun wrapAdView(owner: LifecycleOwner, unit: AdScene, root: NativeAdView): NativeAdView? =
        AdsCoordinator.providerFor(unit).showAdForResult(unit.sceneId, owner, unit, root)
}

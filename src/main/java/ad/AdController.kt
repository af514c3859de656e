package ad

import ad.scene.AdScene
import ad.scene.AdSceneHelper
import ad.scene.HelpLayoutView
import fenteren.surgenc.advanndin.invipunc.BaseActivity

/** Loads a scene's ad and shows it in a screen's ad slot (a HelpLayoutView). */
object AdController {
    fun loadAndShow(activity: BaseActivity<*>, scene: AdScene, layout: HelpLayoutView) =
        AdSceneHelper.showInLayout(activity, scene, layout) {}
}

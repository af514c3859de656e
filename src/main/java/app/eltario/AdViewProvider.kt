/*
 * Supplies ad views for the SDK's draw-ad slots. onObtainAdView skips slots that are too early or
 * whose episode index was already used. It then picks the first unshown event whose cacheable
 * scene has a ready provider, marks it, and passes a HelpLayoutView wired to a HelpCallback to
 * AdSceneLoader. Each non-null result is kept in detailProvider.drawPositions, so onDestroy can
 * detach those views from their parents.
 */
package app.eltario

import ad.scene.AdSceneLoader
import ad.scene.HelpLayoutView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.dialog.HelpCallback
import app.ixdatra.actions.AdsCoordinator
import com.bytedance.sdk.ixdatra.api.PSSDK
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

internal class AdViewProvider(
    private val activity: RudeendActivity,
    private val detailProvider: DetailAdProvider
) : PSSDK.DrawAdProvider {

    override fun onPrepareAd() {
        activity.playNextAvailable()
    }

    override fun onDestroy() {
        detailProvider.drawPositions.forEach { view ->
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }

    override fun onObtainAdView(episodeIndex: Int, playState: Int): View? {
        // Slots below minPosition or before startIndex get no ad; for example, with startIndex 3,
        // episode index 2 returns null.
        if (playState < activity.minPosition || episodeIndex < activity.startIndex) {
            return null
        }

        val usedEvents = activity.pendingEvents
        // An index goes into pendingEvents only after an event is chosen, so each episode index
        // gets at most one ad.
        if (episodeIndex in usedEvents) return null

        val layoutResId = activity.getPlayerConfig().layoutResId ?: return null
        val layoutMode = activity.getPlayerConfig().layoutMode
        val isFullLayout = layoutMode == LayoutMode.FULL

        val bestEvent = activity.episodeList.value.firstOrNull { event ->
            val adScene = event.source

            // Non-cacheable scenes count as not ready and are never picked here.
            val readyCheck = if (adScene.cacheable) {
                AdsCoordinator.adManager.providerFor(adScene).isReady(adScene)
            } else false

            !event.shown && readyCheck
        } ?: return activity.playNextAvailable().let { null }

        usedEvents.add(episodeIndex)

        val adView = HelpLayoutView(activity).apply {
            this.layoutId = layoutResId
        }

        // These layout params are built but never applied to the ad view.
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        adView.helpCallback = HelpCallback(
            activity = activity,
            fullLayout = isFullLayout,
            adLayoutView = adView,
            event = bestEvent
        )

        // The flags are set before loading, so the event is not picked again even if AdSceneLoader
        // returns no view.
        bestEvent.shown = true
        bestEvent.ready = false

        val result = AdSceneLoader.loadAndShow(
            activity,
            bestEvent.source,
            adView
        )

        return result?.also {
            detailProvider.drawPositions.add(it)
        }
    }

}

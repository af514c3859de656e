/*
 * Chooses one of three player screens from the drama value's prefix and starts it with an intent
 * that carries the playback options. Separately, startAll preloads an ad for each item built from
 * the two layout modes.
 */
package app.eltario

import android.app.Activity
import android.content.Context
import android.content.Intent
import ad.scene.AdSceneHelper
import app.data.DramaItem
import app.text.Strings
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.invipunc.BaseActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.timatter.ManseeActivity

object DramaLauncher {
    fun open(
        context: Context,
        drama: String?,
        episode: Int = 0,
        duration: Int = -1,
        autoPlay: Boolean = false,
        enablePipClose: Boolean = false,
        showDramaInfo: Boolean = false,
        enablePipFullscreen: Boolean = false,
    ) {
        // A null value returns before any intent is built, so callers can pass an unchecked value.
        if (drama == null) return

        // The target screen depends on which marker matches the value; no match opens nothing
        val targetClass = when {
            // The prefixes are tested in this order and the first match wins, so a value matching
            // two markers opens the earlier screen.
            drama.startsWith(DramaItem.SOURCE_SHORT_PLAY) -> RudeendActivity::class.java
            drama.startsWith(DramaItem.SOURCE_DRAMA) -> FrigcipatActivity::class.java
            drama.startsWith(DramaItem.SOURCE_LOCAL_DRAMA) -> ManseeActivity::class.java
            else -> return
        }

        val intent = Intent(context, targetClass).apply {
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // the keys the screens read (their literals were lost)
            putExtra(RudeendActivity.EXTRA_DRAMA_ID, drama)
            // An episode below 1 is left out, so the default 0 adds no episode extra, while
            // finishWithSource's 1 is sent.
            if (episode >= 1) {
                putExtra(RudeendActivity.EXTRA_EPISODE, episode)
            }
            // The default -1 adds no position extra, but 0 is still sent, as finishWithSource
            // passes it.
            if (duration >= 0) {
                putExtra(RudeendActivity.EXTRA_POSITION, duration)
            }
            putExtra(RudeendActivity.EXTRA_PLAY_INFO, autoPlay)
            putExtra(Strings.decode(byteArrayOf()), enablePipClose)
            putExtra(Strings.decode(byteArrayOf()), showDramaInfo)
            putExtra(Strings.decode(byteArrayOf()), enablePipFullscreen)
        }
        context.startActivity(intent)
    }

    /**
     * Opens every source built for the two layout modes.
     */
    fun startAll(activity: BaseActivity<*>) {
        val adSources = EpisodeListState(
            LayoutMode.PRIMARY,
            LayoutMode.SECONDARY
        ).buildItems()

        // One ad load is started for each built item, in build order. An empty list loads nothing.
        adSources.forEach { item ->
            // each scene's ad is loaded (as ManseeActivity's preloadNextAd)
            AdSceneHelper.loadAd(activity, item.adScene)
        }
    }
}

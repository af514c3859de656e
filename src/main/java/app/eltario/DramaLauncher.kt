package app.eltario

import android.app.Activity
import android.content.Context
import android.content.Intent
import ad.scene.AdSceneHelper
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
        if (drama == null) return

        // The target screen depends on which marker matches the value; no match opens nothing
        val targetClass = when {
            drama.startsWith(Strings.decode(byteArrayOf())) -> RudeendActivity::class.java
            drama.startsWith(Strings.decode(byteArrayOf())) -> FrigcipatActivity::class.java
            drama.startsWith(Strings.decode(byteArrayOf())) -> ManseeActivity::class.java
            else -> return
        }

        val intent = Intent(context, targetClass).apply {
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // the two keys the screen reads (their literals were lost; every marker is "" too, so it is RudeendActivity)
            putExtra(RudeendActivity.EXTRA_DRAMA_ID, drama)
            if (episode >= 1) {
                putExtra(RudeendActivity.EXTRA_EPISODE, episode)
            }
            if (duration >= 0) {
                putExtra(Strings.decode(byteArrayOf()), duration)
            }
            putExtra(Strings.decode(byteArrayOf()), autoPlay)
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

        adSources.forEach { item ->
            // each scene's ad is loaded (as ManseeActivity's preloadNextAd)
            AdSceneHelper.loadAd(activity, item.adScene)
        }
    }
}

/*
 * An image control that shows an episode's collected flag and reports requests to toggle it. bind
 * stores the episode and picks one of two icons. A click hands the stored episode and the inverse
 * of its collected flag to onClick, and the icon stays unchanged until the next bind.
 */
package app.control

import player.BindContext
import player.CollectControl
import player.CollectState
import player.ControlViewType
import player.Episode
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import app.coroutine.Launcher
import app.core.AppUtils

class CollectIconView(context: ContextThemeWrapper, attrs: Int) :
    AppCompatImageView(context, null),
    CollectControl {

    var onClick: (Episode, Boolean) -> Unit = { _, _ -> }
    private var episode: Episode? = null

    init {
        AppUtils.setOnClick(this) {
            // Example: a bound episode with collected true yields onClick(episode, false); before
            // any bind the click does nothing.
            this@CollectIconView.episode?.let { onClick(it, !it.collected) }
        }
    }

    /**
     * Collect state updates are ignored here, so the icon follows only episode.collected as read
     * in bind.
     */
    override fun bindCollectState(
        episode: Episode,
        collectState: CollectState,
        launcher: Launcher
    ) {
        // no-op
    }

    override fun bind(renderContext: BindContext, episode: Episode, position: Int) {
        this.episode = episode
        setStatus(episode.collected)
    }
    private fun setStatus(collected: Boolean) {
        setImageResource(if (collected) R.drawable.icon_video_collection else R.drawable.icon_video_collection1)
    }

    override fun getControlViewType(): ControlViewType = ControlViewType.Collect
}

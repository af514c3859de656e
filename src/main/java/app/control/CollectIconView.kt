package app.control

import player.BindContext
import player.CollectControl
import player.CollectState
import player.ControlViewType
import player.Episode
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import app.coroutine.Launcher

class CollectIconView(context: ContextThemeWrapper, attrs: Int) :
    AppCompatImageView(context, null),
    CollectControl {

    var onClick: (Episode, Boolean) -> Unit = { _, _ -> }

    override fun bindCollectState(
        episode: Episode,
        collectState: CollectState,
        launcher: Launcher
    ) {
        // no-op
    }

    override fun bind(renderContext: BindContext, episode: Episode, position: Int) {
        setStatus(episode.collected)
    }
    private fun setStatus(collected: Boolean) {
        setImageResource(if (collected) R.drawable.icon_video_collection else R.drawable.icon_video_collection1)
    }

    override fun getControlViewType(): ControlViewType = ControlViewType.Collect
}

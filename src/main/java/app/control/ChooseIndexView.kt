/*
 * An image control that shows a fixed arrow icon once bound. A click passes the last bound
 * position and episode to showChooseIndexDialog, so clicks do nothing before the first bind.
 */
package app.control

import player.BindContext
import player.ControlView
import player.ControlViewType
import player.Episode
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import app.core.AppUtils

class ChooseIndexView(context: ContextThemeWrapper, attrs: Int) : AppCompatImageView(context, null), ControlView {

    /**
     * Defaults to a no-op, so clicks are dropped until a caller assigns a handler.
     */
    var showChooseIndexDialog: (Int, Episode) -> Unit = { _, _ -> }
    private var position: Int = 0
    private var episode: Episode? = null

    init {
        AppUtils.setOnClick(this) {
            this@ChooseIndexView.episode?.let { showChooseIndexDialog(position, it) }
        }
    }

    override fun bind(renderContext: BindContext, episode: Episode, position: Int) {
        setImageResource(R.drawable.icon_follow_up_arrow)
        this.position = position
        this.episode = episode
    }

    override fun getControlViewType(): ControlViewType = ControlViewType.CUSTOM
}

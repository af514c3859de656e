/*
 * A loading indicator exposed as a player control. It reuses LoadingLayout unchanged, ignores
 * bind, and only reports the Loading control type.
 */
package app.control

import player.BindContext
import player.ControlView
import player.ControlViewType
import player.Episode
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.base.widget.loading.LoadingLayout

class LoadingItemView(
    context: ContextThemeWrapper,
    attrs: Int
) : LoadingLayout(context, null, 0), ControlView {

    override fun bind(renderContext: BindContext, episode: Episode, position: Int) {
        // no-op
    }

    override fun getControlViewType(): ControlViewType = ControlViewType.Loading
}

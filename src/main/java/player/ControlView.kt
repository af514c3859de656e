package player

import com.bytedance.sdk.ixdatra.api.IxdaTra

// The SDK detail page's control-view contract (PSSDK.IControlView under the names app/control uses).

/** The drama a control view is bound to. */
typealias Episode = IxdaTra

val Episode.collected: Boolean get() = isCollected

/** The detail page a control view is bound in. */
interface BindContext

enum class ControlViewType { Like, Collect, Share, Loading, ERROR_PAGE, PROGRESS_BAR, CUSTOM }

interface ControlView {
    fun bind(renderContext: BindContext, episode: Episode, position: Int)

    fun getControlViewType(): ControlViewType
}

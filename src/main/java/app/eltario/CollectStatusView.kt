/*
 * An image view that acts as the player SDK's collect control. bindItemData finds the current
 * DramaItem, using a different field for each kind of host activity. It copies that item's hidden
 * flag into ixdaTra.isCollected and sets the icon to match. onClicked drops taps within 500 ms of
 * the last accepted one. Otherwise it flips isCollected, reports the new value through onClick,
 * redraws the icon and starts a PlayLoadJob for the item.
 */
package app.eltario

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import app.scope.CoroutinePool.scope as appScope
import app.data.DramaItem
import app.ixdatra.IxdaTraFragment3
import app.text.Strings
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import kotlinx.coroutines.launch

class CollectStatusView(context: Context, variant: Int) :
    AppCompatImageView(context, null), PSSDK.IControlStatusView {

    /**
     * Time of the last accepted click in milliseconds. It starts at zero, so the first click is
     * always accepted.
     */
    private var lastClickTime: Long = 0

    override fun getControlViewType(): PSSDK.ControlViewType {
        return PSSDK.ControlViewType.Collect
    }

    override fun setCurrentStatus(
        ixdaTra: IxdaTra, index: Int, status: PSSDK.ControlStatus,
        extraInfo: PSSDK.StatusExtraInfo
    ) {
    }

    override fun bindItemData(
        fragment: IxdaTraFragment, ixdaTra: IxdaTra, index: Int
    ) {
        val activity = fragment.activity
        var playItem: DramaItem? = null
        if (activity is RudeendActivity) {
            playItem = activity.playerController
        } else if (activity is ManseeActivity) {
            playItem = activity.playJob
        } else if (activity is EnlslasActivity) {
            // For EnlslasActivity the item comes from the parent fragment, and only when that
            // parent is an IxdaTraFragment3.
            val parent = fragment.parentFragment as? IxdaTraFragment3
            playItem = parent?.playResult
        }
        // With no item found, isCollected and the icon stay as they were.
        playItem?.let {
            ixdaTra.isCollected = it.hidden
            setStatus(ixdaTra.isCollected)
        }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        val isCollected = ixdaTra.isCollected
    }

    /**
     * A no-op by default; the owner sets it to learn about toggles.
     */
    var onClick: (IxdaTra, Boolean) -> Unit = { _, _ -> }

    override fun onClicked(
        ixdaTra: IxdaTra, index: Int, status: PSSDK.ControlStatus
    ): PSSDK.ControlStatus? {
        val currentTime = System.currentTimeMillis()
        // With an accepted click at 1000 ms, a tap at 1300 ms is dropped, since 300 < 500.
        // lastClickTime stays at 1000, so a tap at 1600 ms goes through.
        if (currentTime - lastClickTime < 500L) { // 500ms 防抖间隔
            // 忽略快速重复点击
            return status
        }
        lastClickTime = currentTime
        // The flag is flipped before the callback and the job run, so both see the new value.
        ixdaTra.isCollected = !ixdaTra.isCollected
        onClick(ixdaTra, ixdaTra.isCollected)
        setStatus(ixdaTra.isCollected)
        // Launched on the app-wide scope, so the job is not tied to this view's lifetime.
        appScope().launch {
            PlayLoadJob(ixdaTra).run()
        }
        return PSSDK.ControlStatus.Normal
    }

    private fun setStatus(collected: Boolean) {
        // 更改收藏图标
        val iconRes = if (collected) R.drawable.um else R.drawable.bh
        setImageResource(iconRes)
    }

    override fun getCurrentStatus(ixdaTra: IxdaTra, index: Int): PSSDK.ControlStatus? {
        return PSSDK.ControlStatus.Normal
    }
}

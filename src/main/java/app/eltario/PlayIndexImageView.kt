/*
 * A custom short-play SDK control view that shows the play-index icon. When tapped, it passes the
 * position and drama it was last bound to through the showChooseIndexDialog callback.
 */
package app.eltario

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView

import app.core.AppUtils as AppCore

import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment


class PlayIndexImageView(context: Context, flags: Int) :
    AppCompatImageView(context), PSSDK.IControlView {

    var currentPosition: Int = 0
    var currentIxdaTra: IxdaTra? = null

    /**
     * Defaults to a no-op, so taps do nothing until a caller assigns a handler.
     */
    var showChooseIndexDialog: (Int, IxdaTra) -> Unit = { _, _ -> }

    init {
        // PP_2 case 8: a tap asks for the episode picker at the bound position
        AppCore.setOnClick(this) { currentIxdaTra?.let { showChooseIndexDialog(currentPosition, it) } }
    }

    /**
     * Stores the adapter position and drama that the tap handler reads later. Before the first
     * bind, currentIxdaTra is null and taps are ignored.
     */
    override fun bindItemData(item: IxdaTraFragment, playItem: IxdaTra, adapterPosition: Int) {
        setImageResource(R.drawable.sp_player_ic_play_index)
        currentPosition = adapterPosition
        currentIxdaTra = playItem
    }

    override fun getControlViewType(): PSSDK.ControlViewType {
        return PSSDK.ControlViewType.CUSTOM
    }
}

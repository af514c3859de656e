package app.eltario

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView

import app.core.AppUtils as AppCore
import app.lambda.LambdaGroup

import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment

import kotlinx.serialization.modules.PP_2

class PlayIndexImageView(context: Context, flags: Int) :
    AppCompatImageView(context), PSSDK.IControlView {

    var currentPosition: Int = 0
    var currentIxdaTra: IxdaTra? = null

    var showChooseIndexDialog: (Int, IxdaTra) -> Unit = LambdaGroup(14)

    init {
        AppCore.bindViewAction(this, PP_2(this, 8))
    }

    override fun bindItemData(item: IxdaTraFragment, playItem: IxdaTra, adapterPosition: Int) {
        setImageResource(R.drawable.sp_player_ic_play_index)
        currentPosition = adapterPosition
        currentIxdaTra = playItem
    }

    override fun getControlViewType(): PSSDK.ControlViewType {
        return PSSDK.ControlViewType.CUSTOM
    }
}

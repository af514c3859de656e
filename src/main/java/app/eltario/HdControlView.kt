/*
 * Image view registered with PSSDK as a CUSTOM player control for switching resolution.
 * showHdDialog is lateinit, so reading it before it is assigned throws.
 */
package app.eltario

import android.content.Context
import android.util.AttributeSet
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment

/**
 * 控制按钮类
 * 分辨率切换
 */
class HdControlView constructor(
    context: Context, attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatImageView(context, attrs),
    PSSDK.IControlView {


    /**
     * 显示控制分辨率
     */
    lateinit var showHdDialog: () -> Unit

    override fun getControlViewType(): PSSDK.ControlViewType {
        return PSSDK.ControlViewType.CUSTOM
    }

    /**
     * 绑定数据
     */
    override fun bindItemData(ixdaTraFragment: IxdaTraFragment, p1: IxdaTra, p2: Int) {
        // Sets the same icon whatever fragment, item or position is passed in.
        setImageResource(R.drawable.image_dialog_pad2)
    }

}

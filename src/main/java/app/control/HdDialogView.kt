/*
 * An image control showing a fixed HD icon that calls showHdDialog when clicked.
 */
package app.control

import player.BindContext
import player.ControlView
import player.ControlViewType
import player.Episode
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.core.AppUtils

class HdDialogView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs), ControlView {

    /**
     * As a lateinit property, it must be assigned before the first click; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var showHdDialog: () -> Unit

    init {
        AppUtils.setOnClick(this) { showHdDialog() }
    }

    override fun bind(bindContext: BindContext, episode: Episode, position: Int) {
        setImageResource(R.drawable.hd_icon)
    }

    override fun getControlViewType(): ControlViewType = ControlViewType.CUSTOM
}

/*
 * An image button that shows the HD icon once bound. A debounced tap calls the showHdDialog
 * callback supplied by its owner, and the button reports itself as an ACTION control.
 */
package q0

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import j.drama.play.jowosdk.entity.response.DramaInfo
import app.drama.player.ControlViewBinder
import app.drama.player.ControlViewType
import app.core.setDebouncedClick as setOnSingleClickListener

@SuppressLint("ViewConstructor")
class HdButton(context: Context,attr: AttributeSet?) : AppCompatImageView(context,attr), ControlViewBinder {
    /**
     * It has no default, so it must be assigned before the first tap. A tap before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var showHdDialog: () -> Unit

    // a tap opens the resolution sheet (as ChooseIndexButton's opens the episode picker)
    init { setOnSingleClickListener { showHdDialog() } }

    override fun bindControlView(fragment: BaseBindingFragment<*>?, info: DramaInfo, index: Int) {
        // The icon is applied here, not in init, so it is set only once a bind happens. The info
        // and index are unused.
        this.setImageResource(R.drawable.hd)
    }

    override fun getControlViewType(): ControlViewType = ControlViewType.ACTION

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}

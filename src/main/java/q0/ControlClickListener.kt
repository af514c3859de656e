package q0

import android.view.View
import j.drama.play.jowosdk.entity.response.DramaInfo

// A tap on the control's title (kind 0) or subtitle (kind 1) hands the drama to its clickTitle
class ControlClickListener(private val control: SeekBarControl, private val info: DramaInfo, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        control.clickTitle(info)
    }
}

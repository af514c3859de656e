package app.prompt

import android.app.AlertDialog
import android.content.Context
import fenteren.surgenc.advanndin.R
import widget.SelectionListener

/** The player screen's prompt when it opens past episode 1: 1 = go on watching, 2 = from episode 1 (TabSelectListener). */
class CallbackDialog(context: Context) : AlertDialog(context) {
    private var callback: SelectionListener? = null

    fun setCallback(callback: SelectionListener) {
        this.callback = callback
    }

    init {
        setButton(BUTTON_POSITIVE, context.getString(R.string.sk_continue_watching)) { _, _ -> callback?.onSelected(1) }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.psdk_short_play_detail_title, "1")) { _, _ -> callback?.onSelected(2) }
    }
}

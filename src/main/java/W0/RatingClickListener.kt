/*
 * Click handler for RatingDialog's two buttons. Action 0 submits the current rating, and any other
 * value logs an event and closes the dialog.
 */
package W0

import app.analytics2.EventLogger
import android.view.View
import app.text.Strings

/**
 * @property dialog 当前的评分 Dialog 实例。
 */
class RatingClickListener(
    private val dialog: RatingDialog,
    private val action : Int,
) : View.OnClickListener {

    /**
     * 单击回调。
     */
    override fun onClick(v: View?) {
        val dialogRef = dialog
        when(action){
            0 -> {
                // The dialog is dismissed before onSelect runs. rating is still read from the same
                // instance, so the value chosen before closing is the one logged and passed on.
                dialogRef.dismiss()
                EventLogger.logEvent(
                    Strings.decode(byteArrayOf()),
                    Strings.decode(byteArrayOf()) to dialogRef.rating.toString()
                )
                dialogRef.onSelect(dialogRef.rating)
            }
            else -> {
                EventLogger.logEvent(
                    Strings.decode(byteArrayOf())
                )
                dialogRef.dismiss()
            }
        }
    }
}

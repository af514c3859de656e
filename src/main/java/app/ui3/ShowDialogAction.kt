package app.ui3

import W0.RatingDialog
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity

class ShowDialogAction(private val activity: EnlslasActivity) : () -> Unit {

    override fun invoke() {
        RatingDialog(activity).apply {
            onSelect = StartupTask(1, activity)
            show()
        }
        activity.wifiState = true
    }
}

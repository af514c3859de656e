package app.ui3

import W0.RatingDialog
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity

class ShowDialogAction(private val activity: EnlslasActivity) : () -> Unit {

    override fun invoke() {
        RatingDialog(activity).apply {
            onSelect = PageObserver(1, activity) // the stars chosen: 4+ opens the store, else a toast
            show()
        }
        activity.wifiState = true
    }
}

package app.ui3

import W0.RatingDialog
import app.events2.EventBus
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity

class ShowDialogAction(private val activity: EnlslasActivity) : () -> Unit {
    companion object {
        /** The rating dialog's name in the popup queue (app.events2.EventBus; its literal was lost). */
        const val POPUP = "rating_dialog"
    }

    override fun invoke() {
        RatingDialog(activity).apply {
            onSelect = PageObserver(1, activity) // the stars chosen: 4+ opens the store, else a toast
            // app.ui3.StartupTask case 0 inline: the closed dialog frees the queue's slot (EventBus.post of its name)
            setOnDismissListener { EventBus.send(POPUP) }
            show()
        }
        activity.wifiState = true
    }
}

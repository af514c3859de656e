package retry

import app.ui2.ProgressActions
import fenteren.surgenc.advanndin.irrndou.sensoweigh.SwallvadActivity

/** The search's load-more row: a retry after a failure and "more" both load the next page. */
class RetryListener(private val activity: SwallvadActivity) : ProgressActions.ActionListener {
    override fun onFinished() = activity.performSearch(true)

    override fun onSecondaryAction() = activity.performSearch(true)
}

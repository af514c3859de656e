package mapping

import app.data.ErrorOutcome
import app.data.Outcome
import model.LoadStatus

/** Maps a load state to its status: a failure (ErrorOutcome) is FAILED, anything else NONE. */
object StateMapper {
    fun statusOf(state: Outcome): LoadStatus = if (state is ErrorOutcome) LoadStatus.FAILED else LoadStatus.NONE
}

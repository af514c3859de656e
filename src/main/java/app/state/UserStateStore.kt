package app.state

import app.core.AppUtils
import app.data.DramaItem
import app.ui.StateViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The stored state app/ui/CollectChurnState collects: the drama the splash shows, read from the database. */
object UserStateStore {
    /** Emits the drama stored under [StateViewModel.KEY] (null when none). */
    val isChurnedFlow: Flow<DramaItem?>
        get() = flow { emit(AppUtils.getConfig().findByKey(StateViewModel.KEY)) }
}

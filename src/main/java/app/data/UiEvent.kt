package app.data

/**
 * Events of the list page's sync (app/coroutine2/PageSyncCallback): a poll runs the sync again, a load asks for a sync
 * of its target.
 */
sealed class UiEvent

object PollEvent : UiEvent()

class LoadEvent(@JvmField val target: Any?) : UiEvent()

/*
 * Reports success directly, or dispatches the listener wrapped in ImmersiveTask.
 */
package app.loader

internal fun notifyLoaded(loaded: Boolean, listener: app.loader.LoadCallbacks.LoadListener) {
    if (loaded) {
        listener.onSuccess()
    } else {
        TaskDispatcher.dispatch(ImmersiveTask(listener), false)
    }
}

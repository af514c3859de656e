package app.loader

internal fun notifyLoaded(loaded: Boolean, listener: app.loader.LoadCallbacks.LoadListener) {
    if (loaded) {
        listener.onSuccess()
    } else {
        dispatcher.dispatch(ImmersiveTask(listener), false)
    }
}

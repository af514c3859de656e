package store

/** The app's store; touching [instance] creates it. */
object AppStore {
    val instance: AppStore get() = this
}

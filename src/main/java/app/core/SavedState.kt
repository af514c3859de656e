package app.core

import android.os.Bundle

/** Readies a fragment's saved state for its restore (FragmentLogger): its parcelables unparcel with the app's classes. */
object SavedState {
    @JvmStatic
    fun restore(state: Bundle) {
        state.classLoader = SavedState::class.java.classLoader
    }
}

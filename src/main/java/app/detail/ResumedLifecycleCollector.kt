package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs BannerProvider whenever the fragment is RESUMED, cancelling it on pause and restarting it
 * on resume.
 */
suspend fun collectResumed(contentFragment: ContentFragment) {
    contentFragment.repeatOnLifecycle(Lifecycle.State.RESUMED, BannerProvider(contentFragment))
}

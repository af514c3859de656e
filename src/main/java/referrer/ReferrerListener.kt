package referrer

import kotlinx.coroutines.flow.MutableStateFlow

/** Receives the install referrer (from the Play install-referrer service) and keeps it for the collectors. */
class ReferrerListener(val kind: Int) {
    val referrer = MutableStateFlow<String?>(null)

    fun onReferrer(value: String) {
        referrer.value = value
    }
}

package core

import androidx.lifecycle.MutableLiveData
import app.core.StringPair
import app.core.StringPairBus

/**
 * App-wide signal the main screen observes: a key/value pair posted to it (see app.ui3.PageObserver). It is the
 * players' app.core.StringPairBus (their MessageBus), where they post after episode 6.
 */
object AppSignals {
    val state: MutableLiveData<StringPair> get() = StringPairBus.pairs
}

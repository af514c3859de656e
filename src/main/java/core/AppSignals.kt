package core

import androidx.lifecycle.MutableLiveData
import app.core.StringPair

/** App-wide signal the main screen observes: a key/value pair posted to it (see app.ui3.PageObserver). */
object AppSignals {
    @JvmField
    val state = MutableLiveData<StringPair>()
}

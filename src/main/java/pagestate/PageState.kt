package pagestate

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicReference

/** The page the app shows and its events, kept across screens; the main screen resets it when it stops. */
object PageState {
    @JvmField
    var key = ""

    @JvmField
    val events = MutableLiveData<Any?>()

    @JvmField
    val pending = AtomicReference<Any?>()
}

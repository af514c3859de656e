package remote

import com.bumptech.glide.PPOPP_2
import java.util.concurrent.CopyOnWriteArrayList

/** The remote-config state the splash reads (which splash placement variant to use); listeners wait for it. */
object RemoteState {
    class State(val variant: Int)

    private var state = State(0)
    val listeners = CopyOnWriteArrayList<Any>()

    fun current(): State = state

    /** Reads the state last saved in the app's preferences. */
    fun initialize() {
        state = State(PPOPP_2.PO9(0, "splash_variant") as Int)
    }
}

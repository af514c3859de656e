/*
 * Holds two app-wide Boolean state flows. Each one is a MutableStateFlow that starts at false,
 * with a read-only StateFlow view over it. Code that owns a change writes to the mutable flow;
 * observers collect the view, which always shows the current mutable value and cannot be changed
 * through it. A StateFlow ignores a write equal to its current value, so setting false twice emits
 * only once. All of it is built once, in the static initializer, on first use of the class.
 */
package app.sdk;

import app.text.Strings;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FlowStates {

    public static final FlowStates INSTANCE;

    /**
     * Writable half of the first flag; publish changes here, not through state.
     */
    public static final MutableStateFlow<Boolean> mutableState;

    /**
     * Read-only view of mutableState for observers. A new collector gets the current value at
     * once.
     */
    public static final StateFlow<Boolean> state;

    /**
     * Writable half of the second flag. It is independent of mutableState, so the two may hold any
     * pairing of values.
     */
    public static final MutableStateFlow<Boolean> pendingMutable;

    /**
     * Read-only view of pendingMutable.
     */
    public static final StateFlow<Boolean> pendingFlow;

    static {
        Strings.decode(new byte[]{});
        // The order matters: the flows must exist before any static field is read. The class
        // initializer completes as a whole before any other thread can see the fields.
        INSTANCE = new FlowStates();
        mutableState = StateFlowKt.MutableStateFlow(false);
        state = FlowKt.asStateFlow(mutableState);
        pendingMutable = StateFlowKt.MutableStateFlow(false);
        pendingFlow = FlowKt.asStateFlow(pendingMutable);
        // These decode results are thrown away; the calls only have side effects.
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
    }
}

/*
 * Runnable holding an S0_2 target and a weak reference, which it passes to P0.a for opcode 0 or to
 * P0.b for any other opcode.
 */
package app.capture;

import com.inmobi.media.P0;
import com.inmobi.media.S0_2;

import java.lang.ref.WeakReference;

public final class WeakReferenceTask implements Runnable {
    public final int opcode;
    public final S0_2 target;
    /**
     * Forwarded as the reference itself; the referent is never read here, so a cleared reference
     * is still passed on.
     */
    public final WeakReference reference;

    public WeakReferenceTask(S0_2 target, WeakReference reference, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.reference = reference;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                P0.a(target, reference);
                break;
            default:
                P0.b(target, reference);
                break;
        }
    }
}

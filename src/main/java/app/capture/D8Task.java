/*
 * Runnable holding a weak reference and an opcode; running it passes the reference to D8.b when
 * the opcode is 0 and to D8.a otherwise.
 */
package app.capture;

import com.inmobi.media.D8;

import java.lang.ref.WeakReference;

public final class D8Task implements Runnable {
    public final int opcode;
    /**
     * The referent is never read here, so a cleared reference is still forwarded to the D8 call.
     */
    public final WeakReference reference;

    public D8Task(WeakReference reference, int opcode) {
        this.opcode = opcode;
        this.reference = reference;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                D8.b(reference);
                break;
            default:
                D8.a(reference);
                break;
        }
    }
}

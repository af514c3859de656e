/*
 * Runnable that passes its V8 target to V8.PPOPP, V8.PPOPO or V8.POOP depending on the opcode.
 */
package app.capture;

import com.inmobi.media.V8;

public final class V8Task implements Runnable {
    public final int opcode;
    public final V8 target;

    public V8Task(V8 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 picks PPOPP, 1 picks PPOPO, and every other value picks POOP.
        switch (opcode) {
            case 0:
                V8.PPOPP(target);
                break;
            case 1:
                V8.PPOPO(target);
                break;
            default:
                V8.POOP(target);
                break;
        }
    }
}

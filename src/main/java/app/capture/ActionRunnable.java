/*
 * Runnable that, when run, passes its stored o6 target to one of three static o6 methods chosen by
 * the opcode fixed at construction.
 */
package app.capture;

import com.inmobi.media.o6;

public final class ActionRunnable implements Runnable {
    public final int opcode;
    public final o6 target;

    public ActionRunnable(o6 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcodes 0 and 1 select specific calls; any other value, negative ones included, falls
        // through to o6.POOP.
        switch (opcode) {
            case 0:
                o6.OP9PP(target);
                break;
            case 1:
                o6.PPOPP(target);
                break;
            default:
                o6.POOP(target);
                break;
        }
    }
}

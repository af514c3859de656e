/*
 * Runnable that applies we.c, we.a or we.b to its stored target for opcode 0, opcode 1, or any
 * other value.
 */
package app.capture;

import com.inmobi.media.we;

public final class WeTask implements Runnable {
    public final int opcode;
    public final we target;

    public WeTask(we target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcode 2 and negative opcodes both reach we.b.
        switch (opcode) {
            case 0:
                we.c(target);
                break;
            case 1:
                we.a(target);
                break;
            default:
                we.b(target);
                break;
        }
    }
}

/*
 * Runnable that applies v6.a, v6.b or v6.c to its stored target for opcode 0, opcode 1, or any
 * other value.
 */
package app.capture;

import com.inmobi.media.v6;

public final class V6Task implements Runnable {
    public final int opcode;
    public final v6 target;

    public V6Task(v6 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Negative opcodes also fall to the default branch and call v6.c.
        switch (opcode) {
            case 0:
                v6.a(target);
                break;
            case 1:
                v6.b(target);
                break;
            default:
                v6.c(target);
                break;
        }
    }
}

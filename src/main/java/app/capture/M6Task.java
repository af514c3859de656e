/*
 * Runnable that passes its stored m6 target to one of four static m6 methods picked by the opcode.
 */
package app.capture;

import com.inmobi.media.m6;

public final class M6Task implements Runnable {
    public final int opcode;
    public final m6 target;

    public M6Task(m6 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 calls m6.e, 1 calls m6.b and 2 calls m6.c; every other value, 3 included, calls m6.d.
        switch (opcode) {
            case 0:
                m6.e(target);
                break;
            case 1:
                m6.b(target);
                break;
            case 2:
                m6.c(target);
                break;
            default:
                m6.d(target);
                break;
        }
    }
}

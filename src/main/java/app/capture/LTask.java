/*
 * Runnable that applies one of four static l9 methods to its stored target, chosen by the opcode.
 */
package app.capture;

import com.inmobi.media.l9;

public final class LTask implements Runnable {
    public final int opcode;
    public final l9 target;

    public LTask(l9 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Mapping: 0 goes to l9.c, 1 to l9.b, 2 to l9.a, and every other value to l9.e.
        switch (opcode) {
            case 0:
                l9.c(target);
                break;
            case 1:
                l9.b(target);
                break;
            case 2:
                l9.a(target);
                break;
            default:
                l9.e(target);
                break;
        }
    }
}

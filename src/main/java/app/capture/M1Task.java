/*
 * Runnable that forwards its M1_2 target to one of five static M1_2 methods, selected by the
 * opcode given at construction.
 */
package app.capture;

import com.inmobi.media.M1_2;

public final class M1Task implements Runnable {
    public final int opcode;
    public final M1_2 target;

    public M1Task(M1_2 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcodes 0 through 3 map to c, g, d and f; any other value, such as 4 or -1, calls
        // M1_2.e.
        switch (opcode) {
            case 0:
                M1_2.c(target);
                break;
            case 1:
                M1_2.g(target);
                break;
            case 2:
                M1_2.d(target);
                break;
            case 3:
                M1_2.f(target);
                break;
            default:
                M1_2.e(target);
                break;
        }
    }
}

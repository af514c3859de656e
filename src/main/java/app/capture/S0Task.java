/*
 * Runnable over an S0_2 target: opcodes 0 and 1 hand it to K0_2.a and K0_2.b, while any other
 * opcode calls S0_2.e on it.
 */
package app.capture;

import com.inmobi.media.K0_2;
import com.inmobi.media.S0_2;

public final class S0Task implements Runnable {
    public final int opcode;
    public final S0_2 target;

    public S0Task(S0_2 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Two of the three branches go through K0_2 rather than S0_2.
        switch (opcode) {
            case 0:
                K0_2.a(target);
                break;
            case 1:
                K0_2.b(target);
                break;
            default:
                S0_2.e(target);
                break;
        }
    }
}

/*
 * Runnable carrying an S0_2 target and an ec argument, which it forwards to S0_2.c for opcode 0 or
 * to S0_2.b otherwise.
 */
package app.capture;

import com.inmobi.media.S0_2;
import com.inmobi.media.ec;

public final class EcTask implements Runnable {
    public final int opcode;
    public final S0_2 target;
    /**
     * Because this field is named ec, a bare ec used as an expression in this class means the
     * field, not the type.
     */
    public final ec ec;

    public EcTask(S0_2 target, ec ec, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.ec = ec;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                S0_2.c(target, ec);
                break;
            default:
                S0_2.b(target, ec);
                break;
        }
    }
}

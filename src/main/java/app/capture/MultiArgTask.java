/*
 * Runnable that captures a tf target with Cc, lc and ec arguments and later forwards all four to
 * kc.a for opcode 0 or to kc.b for any other opcode.
 */
package app.capture;

import com.inmobi.media.Cc;
import com.inmobi.media.ec;
import com.inmobi.media.kc;
import com.inmobi.media.lc;
import com.inmobi.media.tf;

public final class MultiArgTask implements Runnable {
    public final int opcode;
    public final tf target;
    public final Cc cc;
    /**
     * Because these names differ from the lc and ec types, a bare lc or ec still names the type
     * inside this class.
     */
    public final lc lcArg;
    public final ec ecArg;

    public MultiArgTask(tf target, Cc cc, lc lc, ec ec, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.cc = cc;
        this.lcArg = lc;
        this.ecArg = ec;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: {
                // The local copies carry the same values as the fields, and both branches pass the
                // arguments in the same order.
                lc lcArg = this.lcArg;
                ec ecArg = this.ecArg;
                kc.a(target, cc, lcArg, ecArg);
                break;
            }
            default: {
                lc lcArg = this.lcArg;
                ec ecArg = this.ecArg;
                kc.b(target, cc, lcArg, ecArg);
                break;
            }
        }
    }
}

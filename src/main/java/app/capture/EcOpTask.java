/*
 * Runnable holding an ec target; run passes it to ec.b, ec.c or ec.a depending on the opcode.
 */
package app.capture;

import com.inmobi.media.ec;

public final class EcOpTask implements Runnable {
    public final int opcode;
    public final ec target;

    public EcOpTask(ec target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Values other than 0 or 1 all land in the default branch and call ec.a.
        switch (opcode) {
            case 0:
                ec.b(target);
                break;
            case 1:
                ec.c(target);
                break;
            default:
                ec.a(target);
                break;
        }
    }

}

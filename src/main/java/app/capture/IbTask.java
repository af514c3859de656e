/*
 * Runnable that pairs a z5 target with an Ib value and, when run, passes both to s_2.b for opcode
 * 0 or to s_2.d otherwise.
 */
package app.capture;

import com.inmobi.media.Ib;
import com.inmobi.media.s_2;
import com.inmobi.media.z5;

public final class IbTask implements Runnable {
    public final int opcode;
    public final z5 target;
    public final Ib ib;

    public IbTask(z5 target, Ib ib, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.ib = ib;
    }

    @Override
    public final void run() {
        // Neither branch calls into the Ib or z5 classes themselves; both calls go through s_2.
        switch (opcode) {
            case 0:
                s_2.b(target, ib);
                break;
            default:
                s_2.d(target, ib);
                break;
        }
    }
}

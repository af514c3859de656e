/*
 * Runnable holding a we target and an InMobiAdRequestStatus, which it forwards to we.a when the
 * opcode is 0 and to we.b otherwise.
 */
package app.capture;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.we;

public final class WeStatusTask implements Runnable {
    public final int opcode;
    public final we target;
    public final InMobiAdRequestStatus status;

    public WeStatusTask(we target, InMobiAdRequestStatus status, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.status = status;
    }

    @Override
    public final void run() {
        // This mapping is the reverse of the Map variant: here opcode 0 selects a, not b.
        switch (opcode) {
            case 0:
                we.a(target, status);
                break;
            default:
                we.b(target, status);
                break;
        }
    }
}

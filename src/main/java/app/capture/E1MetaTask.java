/*
 * Runnable pairing an E1_2 target with an AdMetaInfo so that both can be passed together later to
 * one of two static E1_2 methods.
 */
package app.capture;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.E1_2;

public final class E1MetaTask implements Runnable {
    public final int opcode;
    public final E1_2 target;
    public final AdMetaInfo info;

    public E1MetaTask(E1_2 target, AdMetaInfo info, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Opcode 0 routes to E1_2.b; any other opcode routes to E1_2.a.
        switch (opcode) {
            case 0:
                E1_2.b(target, info);
                break;
            default:
                E1_2.a(target, info);
                break;
        }
    }
}

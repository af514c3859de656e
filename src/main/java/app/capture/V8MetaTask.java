/*
 * Runnable that holds a V8 target and an AdMetaInfo and forwards both to V8.PP for opcode 0 or to
 * V8.OOOO9 for any other opcode.
 */
package app.capture;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.V8;

public final class V8MetaTask implements Runnable {
    public final int opcode;
    public final V8 target;
    public final AdMetaInfo info;

    public V8MetaTask(V8 target, AdMetaInfo info, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Opcode 1 and every other nonzero value take the default branch.
        switch (opcode) {
            case 0:
                V8.PP(target, info);
                break;
            default:
                V8.OOOO9(target, info);
                break;
        }
    }
}

/*
 * Runnable holding an R1 target and an AdMetaInfo, which it forwards when run to R1.PPOPO for
 * opcode 0 or to R1.PPOPP otherwise.
 */
package app.capture;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.R1;

public final class R1MetaTask implements Runnable {
    public final int opcode;
    public final R1 target;
    public final AdMetaInfo info;

    public R1MetaTask(R1 target, AdMetaInfo info, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Only an opcode of exactly 0 selects PPOPO; every other value, 1 included, selects PPOPP.
        switch (opcode) {
            case 0:
                R1.PPOPO(target, info);
                break;
            default:
                R1.PPOPP(target, info);
                break;
        }
    }
}

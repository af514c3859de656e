/*
 * Runnable pairing a we target with a raw Map and handing both to we.b for opcode 0 or to we.a
 * otherwise.
 */
package app.capture;

import com.inmobi.media.we;

import java.util.Map;

public final class WeMapTask implements Runnable {
    public final int opcode;
    public final we target;
    /**
     * Raw Map, so key and value types are unchecked; this class never reads or changes it.
     */
    public final Map map;

    public WeMapTask(we target, Map map, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.map = map;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                we.b(target, map);
                break;
            default:
                we.a(target, map);
                break;
        }
    }
}

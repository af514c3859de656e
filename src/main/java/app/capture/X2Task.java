/*
 * Runnable bundling a string key, a flag, a z5 target and a Z1_2 callback, which it forwards in
 * that order to x2.a for opcode 0 or to x2.b otherwise.
 */
package app.capture;

import com.inmobi.media.Z1_2;
import com.inmobi.media.x2;
import com.inmobi.media.z5;

public final class X2Task implements Runnable {
    public final int opcode;
    public final String key;
    public final boolean flag;
    public final z5 target;
    public final Z1_2 callback;

    public X2Task(String key, boolean flag, z5 target, Z1_2 callback, int opcode) {
        this.opcode = opcode;
        this.key = key;
        this.flag = flag;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Both branches copy the target and callback into locals first, which pass the same values
        // as the fields, while key and flag are read from the fields directly.
        switch (opcode) {
            case 0: {
                z5 target = this.target;
                Z1_2 callback = this.callback;
                x2.a(key, flag, target, callback);
                break;
            }
            default: {
                z5 target = this.target;
                Z1_2 callback = this.callback;
                x2.b(key, flag, target, callback);
                break;
            }
        }
    }
}

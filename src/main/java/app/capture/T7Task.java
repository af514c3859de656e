/*
 * Runnable that forwards its T7 target to T7.b, T7.a or T7.d depending on the opcode.
 */
package app.capture;

import com.inmobi.media.T7;

public final class T7Task implements Runnable {
    public final int opcode;
    public final T7 target;

    public T7Task(T7 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 selects b, 1 selects a, and all other values select d.
        switch (opcode) {
            case 0:
                T7.b(target);
                break;
            case 1:
                T7.a(target);
                break;
            default:
                T7.d(target);
                break;
        }
    }
}

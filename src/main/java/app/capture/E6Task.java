/*
 * Runnable that passes its stored E6 target to E6.b when the opcode is 0 and to E6.a for every
 * other opcode.
 */
package app.capture;

import com.inmobi.media.E6;

public final class E6Task implements Runnable {
    public final int opcode;
    public final E6 target;

    public E6Task(E6 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                E6.b(target);
                break;
            default:
                E6.a(target);
                break;
        }
    }
}

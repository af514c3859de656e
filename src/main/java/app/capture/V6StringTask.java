/*
 * Runnable that holds a v6 target and one string and, when run, passes both to v6.a, v6.b or v6.c
 * by opcode.
 */
package app.capture;

import com.inmobi.media.v6;

public final class V6StringTask implements Runnable {
    public final int opcode;
    public final v6 target;
    public final String text;

    public V6StringTask(v6 target, String text, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        // Opcode 0 calls a and 1 calls b; any other value calls c.
        switch (opcode) {
            case 0:
                v6.a(target, text);
                break;
            case 1:
                v6.b(target, text);
                break;
            default:
                v6.c(target, text);
                break;
        }
    }
}

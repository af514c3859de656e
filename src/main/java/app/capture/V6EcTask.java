/*
 * Runnable that stores an ec, a flag, a v6 target and a string, then passes them in that order to
 * v6.b for opcode 0 or to v6.a otherwise.
 */
package app.capture;

import com.inmobi.media.ec;
import com.inmobi.media.v6;

public final class V6EcTask implements Runnable {
    public final int opcode;
    /**
     * Named like its type, so inside this class a bare ec in an expression denotes this field
     * rather than the ec class.
     */
    public final ec ec;
    public final boolean flag;
    public final v6 target;
    public final String text;

    public V6EcTask(ec ec, boolean flag, v6 target, String text, int opcode) {
        this.opcode = opcode;
        this.ec = ec;
        this.flag = flag;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: {
                v6 target = this.target;
                String text = this.text;
                // The argument order is ec, flag, target, text, so the target comes third here
                // rather than first.
                v6.b(ec, flag, target, text);
                break;
            }
            default: {
                v6 target = this.target;
                String text = this.text;
                v6.a(ec, flag, target, text);
                break;
            }
        }
    }
}

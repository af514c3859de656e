/*
 * Runnable that holds a v6 target and two strings and forwards all three, in the same order, to
 * one of six static v6 methods chosen by opcode. Each branch copies both strings into locals
 * before the call, which passes the same values as reading the fields directly.
 */
package app.capture;

import com.inmobi.media.v6;

public final class V6TwoStringTask implements Runnable {
    public final int opcode;
    public final v6 target;
    /**
     * Passed as the second argument in every branch; second is always passed third.
     */
    public final String first;
    public final String second;

    public V6TwoStringTask(v6 target, String first, String second, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Mapping: 0 to b, 1 to f, 2 to d, 3 to e, 4 to a, and any other value to c. For example,
        // opcode 3 calls v6.e(target, first, second).
        switch (opcode) {
            case 0: {
                String first = this.first;
                String second = this.second;
                v6.b(target, first, second);
                break;
            }
            case 1: {
                String first = this.first;
                String second = this.second;
                v6.f(target, first, second);
                break;
            }
            case 2: {
                String first = this.first;
                String second = this.second;
                v6.d(target, first, second);
                break;
            }
            case 3: {
                String first = this.first;
                String second = this.second;
                v6.e(target, first, second);
                break;
            }
            case 4: {
                String first = this.first;
                String second = this.second;
                v6.a(target, first, second);
                break;
            }
            default: {
                String first = this.first;
                String second = this.second;
                v6.c(target, first, second);
                break;
            }
        }
    }
}

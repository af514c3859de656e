/*
 * Runnable bundling a Kotlin Function1 with a ub target and passing both on when run: opcode 0
 * calls ob.a, opcode 1 calls ub.a, and any other value calls ub.b.
 */
package app.capture;

import com.inmobi.media.ob;
import com.inmobi.media.ub;

import kotlin.jvm.functions.Function1;

public final class FunctionTask implements Runnable {
    public final int opcode;
    /**
     * Raw Function1 type, so its argument and return types are not checked here.
     */
    public final Function1 function;
    public final ub target;

    public FunctionTask(Function1 function, ub target, int opcode) {
        this.opcode = opcode;
        this.function = function;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                ob.a(function, target);
                break;
            case 1:
                ub.a(function, target);
                break;
            default:
                ub.b(function, target);
                break;
        }
    }
}

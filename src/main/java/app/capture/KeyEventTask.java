/*
 * Runnable that defers a call to o0_2.a, passing the target, the callback, a timestamp, a flag and
 * a Jb value, and picking the ec or the Activity overload by opcode.
 */
package app.capture;

import android.app.Activity;
import android.view.KeyEvent;

import com.inmobi.media.Jb;
import com.inmobi.media.ec;
import com.inmobi.media.o0_2;

// The callback is an ec for opcode 0 and an Activity otherwise.
public final class KeyEventTask implements Runnable {
    public final int opcode;
    public final o0_2 target;
    public final KeyEvent.Callback callback;
    public final long time;
    public final boolean flag;
    public final Jb config;

    public KeyEventTask(o0_2 target, KeyEvent.Callback callback, long time, boolean flag, Jb config, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.callback = callback;
        this.time = time;
        this.flag = flag;
        this.config = config;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: {
                // Callers must pair opcode 0 with an ec callback, because this cast throws
                // ClassCastException for any other type and the constructor does not check it.
                ec ec = (ec) callback;
                o0_2.a(target, ec, time, flag, config);
                break;
            }
            default: {
                // Any nonzero opcode needs an Activity callback or this cast fails; the local
                // copies hold the same values as the fields.
                Activity a = (Activity) callback;
                boolean flag = this.flag;
                Jb config = this.config;
                o0_2.a(target, a, time, flag, config);
                break;
            }
        }
    }
}

/*
 * Runs one of several context-based tasks, chosen by the kind given at construction. Kind 0 only
 * hands the work to a fresh single-thread executor as a kind-1 task. Kind 1 calls
 * ProfileInstaller.PPOPO with the context, a new executor object, ProfileInstaller.PP and false.
 * Kinds 2 and 3 and all other kinds each pass the context to a different static method of De or
 * Ya. Because the kind is stored, a new instance created with another kind reuses the same
 * dispatch.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.inmobi.media.De;
import com.inmobi.media.Ya;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PPOPO_2 implements Runnable {
    public final int OP9OP;
    public final Context OOPP9;

    public PPOPO_2(Context context, int kind) {
        this.OP9OP = kind;
        this.OOPP9 = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.OP9OP) {
            // The pool has core size 0 and keep-alive 0, so its one worker thread ends as soon as
            // the queue is empty.
            case 0:
                // Re-runs this task as kind 1 on a single background thread.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new PPOPO_2(this.OOPP9, 1));
                return;
            case 1:
                ProfileInstaller.PPOPO(this.OOPP9, new androidx.arch.core.executor.PP_2(1), ProfileInstaller.PP, false);
                return;
            case 2:
                De.b(this.OOPP9);
                return;
            case 3:
                De.d(this.OOPP9);
                return;
            default:
                Ya.a(this.OOPP9);
                return;
        }
    }
}

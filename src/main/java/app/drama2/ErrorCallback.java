/*
 * Kotlin one-argument callback that clears the data source's job reference and returns Unit,
 * whether it is handed a throwable or null. Both mode branches run the same steps, so the mode
 * chosen at construction does not change the outcome.
 */
package app.drama2;

import app.text.Strings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorCallback implements Function1 {
    public final int mode;
    public final DramaDataSource dataSource;

    public ErrorCallback(DramaDataSource dataSource, int mode) {
        this.mode = mode;
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke(Object throwable) {
        int mode = this.mode;
        Throwable th = (Throwable) throwable;
        switch (mode) {
            case 0: {
                if (th != null) {
                    Strings.decode(new byte[]{});
                    Strings.decode(new byte[]{});
                    th.getMessage();
                }
                // This runs for a null argument as well as a real throwable, so the reference is
                // dropped in every case.
                this.dataSource.job = null;
                return Unit.INSTANCE;
            }
            default: {
                if (th != null) {
                    Strings.decode(new byte[]{});
                    Strings.decode(new byte[]{});
                    th.getMessage();
                }
                this.dataSource.job = null;
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Converter that closes a ResourceHandle passed in as a plain Object and always yields null.
 */
package R;

import model.ResourceHandle;

import kotlin.Unit;
import kotlin.io.CloseableKt;

public final class ResourceCloser implements Converter {
    @Override
    public Object convert(Object obj) {
        // The cast throws ClassCastException for any input that is not a ResourceHandle, while a
        // null input passes the cast.
        return convert((ResourceHandle) obj);
    }

    public Void convert(final ResourceHandle output) {
        if (output != null) {
            // Closes the handle inside a use-style block that closes it again afterwards
            try {
                output.close();
                Unit unit = Unit.INSTANCE;
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(output, e);
                }
            }
            CloseableKt.closeFinally(output, null);
        }

        // Null is returned whether or not a handle was given.
        return null;
    }
}

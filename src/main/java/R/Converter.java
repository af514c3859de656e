/*
 * Single-method contract that turns one object into another and may throw IOException.
 */
package R;

import java.io.IOException;

public abstract interface Converter {
    public abstract Object convert(Object input) throws IOException;
}

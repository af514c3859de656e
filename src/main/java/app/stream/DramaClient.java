/*
 * Byte-sink contract: writeFrom takes byteCount bytes from a Buffer, and the sink offers a
 * timeout, flush and a close that declares no IOException.
 */
package app.stream;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface DramaClient extends Closeable, Flushable, AutoCloseable {
    @Override
    void close();

    void writeFrom(Buffer source, long byteCount);

    AdManager timeout();

    @Override
    void flush() throws IOException;
}

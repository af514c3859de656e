/*
 * Readable byte-source contract: read moves up to byteCount bytes into a Buffer, and the source
 * exposes a timeout and can be closed.
 */
package app.stream;

import java.io.Closeable;

public interface AdPreloader extends Closeable, AutoCloseable {
    long read(Buffer sink, long byteCount);

    AdManager timeout();
}

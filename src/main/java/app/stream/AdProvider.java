/*
 * Byte-sink contract combining DramaClient with WritableByteChannel. Each write method returns an
 * AdProvider, so calls can be chained. writeAll takes a whole AdPreloader source and returns a
 * long, and buffer exposes the underlying Buffer.
 */
package app.stream;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface AdProvider extends DramaClient, WritableByteChannel {
    AdProvider writeString(String string);

    long writeAll(AdPreloader source);

    AdProvider writeRange(int offset, int byteCount, byte[] source);

    AdProvider writeChunk(EmptyFilterFn chunk);

    Buffer buffer();

    AdProvider writeLong(long value);

    AdProvider write(byte[] source);

    AdProvider writeByte(int b);

    AdProvider writeInt(int i);

    AdProvider writeShort(int s);

    @Override
    void flush() throws IOException;
}

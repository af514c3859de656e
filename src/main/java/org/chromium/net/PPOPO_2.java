/*
 * Cronet upload data provider backed by one ByteBuffer, whose limit is the upload length. Reads
 * copy as much as fits into Cronet's buffer, and rewind resets the position to 0.
 */
package org.chromium.net;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PPOPO_2 extends UploadDataProvider {
    public final ByteBuffer OP9OP;

    public PPOPO_2(ByteBuffer byteBuffer) {
        this.OP9OP = byteBuffer;
    }

    @Override // org.chromium.net.UploadDataProvider
    public final long getLength() {
        return this.OP9OP.limit();
    }

    @Override // org.chromium.net.UploadDataProvider
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) {
        if (!byteBuffer.hasRemaining()) {
            throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
        }
        ByteBuffer source = this.OP9OP;
        // When the destination has less room, the source limit is lowered for the copy and then
        // restored. For example, position 10 and 4 bytes of room give limit 14, so put copies only
        // 4 bytes.
        if (byteBuffer.remaining() >= source.remaining()) {
            byteBuffer.put(source);
        } else {
            int limit = source.limit();
            int position = source.position();
            ((Buffer) source).limit(byteBuffer.remaining() + position);
            byteBuffer.put(source);
            ((Buffer) source).limit(limit);
        }
        uploadDataSink.onReadSucceeded(false);
    }

    @Override // org.chromium.net.UploadDataProvider
    public final void rewind(UploadDataSink uploadDataSink) {
        ((Buffer) this.OP9OP).position(0);
        uploadDataSink.onRewindSucceeded();
    }
}

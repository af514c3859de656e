/*
 * Cronet upload data provider that streams a file channel obtained lazily from a PPOPP_2 source.
 * The channel is opened once, by whichever of getLength, read or rewind runs first, and is then
 * shared by all three. close closes the channel only if it was opened. Reads fill the buffer
 * Cronet supplies, and rewind seeks back to the start.
 */
package org.chromium.net;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;

public final class POOP_2 extends UploadDataProvider {
    /**
     * Volatile so that a channel opened inside PPOPO is visible to threads that read it as
     * non-null outside the lock.
     */
    public volatile FileChannel OP9OP;
    public final Object POO9 = new Object();
    public final PPOPP_2 OOPP9;

    public POOP_2(PPOPP_2 channelProvider) {
        this.OOPP9 = channelProvider;
    }

    // Opens the channel on first use, guarded by double-checked locking.
    public final FileChannel PPOPO() throws IOException {
        if (this.OP9OP == null) {
            synchronized (this.POO9) {
                if (this.OP9OP == null) {
                    this.OP9OP = this.OOPP9.PPOPO();
                }
            }
        }
        return this.OP9OP;
    }

    @Override // org.chromium.net.UploadDataProvider, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        // Reads the field without the lock; if no call ever opened the channel, close does
        // nothing.
        AbstractInterruptibleChannel fileChannel = this.OP9OP;
        if (fileChannel != null) {
            fileChannel.close();
        }
    }

    @Override // org.chromium.net.UploadDataProvider
    public final long getLength() throws IOException {
        return PPOPO().size();
    }

    @Override // org.chromium.net.UploadDataProvider
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        if (!byteBuffer.hasRemaining()) {
            throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
        }
        FileChannel fileChannel = PPOPO();
        int read;
        // Loops while nothing has been read, so a 0-byte read is retried. The loop ends after the
        // first read that returns bytes or at end of file (-1).
        for (int i = 0; i == 0; i += read) {
            read = fileChannel.read(byteBuffer);
            if (read == -1) {
                break;
            }
        }
        // The final-chunk flag is always false; the length from getLength tells Cronet where the
        // upload ends.
        uploadDataSink.onReadSucceeded(false);
    }

    @Override // org.chromium.net.UploadDataProvider
    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        PPOPO().position(0L);
        uploadDataSink.onRewindSucceeded();
    }
}

/*
 * Byte-source contract layered over AdPreloader and ReadableByteChannel, offering typed reads,
 * whole-stream reads, chunk reads, range comparison and an InputStream view. The methods that
 * declare EOFException need a set number of bytes. request reports availability as a boolean
 * instead, and select matches the input against an OptionList.
 */
package app.stream;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface ByteSource extends AdPreloader, ReadableByteChannel {
    byte[] readByteArray();

    int select(OptionList options);

    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    long readAll(Buffer sink);

    String readString(Charset charset);

    EmptyFilterFn readChunk(long byteCount) throws EOFException;

    EmptyFilterFn readRemaining();

    InputStream inputStream();

    boolean rangeEquals(long offset, EmptyFilterFn bytes);

    Buffer buffer();

    byte readByte() throws EOFException;

    int readInt() throws EOFException;

    short readShort() throws EOFException;

    void skip(long byteCount) throws EOFException;
}

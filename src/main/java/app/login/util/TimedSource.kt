/*
 * Wraps a buffered source so each chunk read is also copied into a feed source's buffer and
 * emitted segment by segment. The closed flag makes the ending happen once. A read failure, or a
 * close that cannot discard the rest, aborts the watchdog, while end of stream closes the feed
 * source instead.
 */
package app.login.util

import java.io.IOException
import java.util.concurrent.TimeUnit
import model.CacheRequest
import stream.AdManager
import stream.BufferedByteSource
import stream.ByteSource
import stream.FeedSource
import stream.SegmentBuffer
import util.StreamUtils

class TimedSource(
    @JvmField val source: BufferedByteSource,
    @JvmField val watchdog: CacheRequest,
    @JvmField val feedSource: FeedSource
) : ByteSource {
    @JvmField
    var closed = false

    override fun close() {
        if (!closed) {
            val unit = TimeUnit.MILLISECONDS
            if (!StreamUtils.discard(this)) {
                closed = true
                watchdog.abort()
            }
        }

        source.close()
    }

    override fun read(sink: SegmentBuffer, byteCount: Long): Long {
        val bytesRead = try {
            source.read(sink, byteCount)
        } catch (e: IOException) {
            // Transport failure
            if (!closed) {
                closed = true
                watchdog.abort()
            }
            throw e
        }
        if (bytesRead == -1L) {
            // Successful streaming completion
            if (!closed) {
                closed = true
                feedSource.close()
            }
            return -1L
        }

        // Data received. Copy it into the feed source's buffer and emit it.
        sink.copyTo(feedSource.buffer, sink.size - bytesRead, bytesRead)
        feedSource.emitCompleteSegments()
        return bytesRead
    }

    override fun timeout(): AdManager {
        return source.timeout()
    }
}

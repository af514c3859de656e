/*
 * Source of the file channel that POOP_2 opens lazily; opening may throw IOException.
 */
package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface PPOPP_2 {
    FileChannel PPOPO() throws IOException;
}

/*
 * Holds a session object and an integer position, plus a constant IDLE set to zero in the static
 * initializer.
 */
package app.drama.player2;

import app.text.Strings;

import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;

public final class DownloadState {
    public PremiumIxdaTraDetailFragment session;
    public static final int IDLE;
    public int position;

    static {
        IDLE = 0;
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
    }
}

package app.drama.player2;

import app.text.Strings;

import fenteren.surgenc.advanndin.ignorralle.degebow.Doshriti;

public final class DownloadState {
    public Doshriti session;
    public static final int IDLE;
    public int position;

    static {
        IDLE = 0;
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
    }
}

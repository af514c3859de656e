package app.drama;

import config.ServerConfig;

/** Where the content SDK's requests go: the JOWO base URL of the app's settings. */
public final class Logger2 {
    public static final Logger2 INSTANCE = new Logger2();

    public static Logger2 getInstance2() {
        return INSTANCE;
    }

    public static String getCachedKey() {
        return ServerConfig.getJowoUrl();
    }
}

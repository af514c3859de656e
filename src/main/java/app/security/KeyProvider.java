package app.security;

import config.ServerConfig;
import fenteren.surgenc.advanndin.R;

/** Keys of the encrypted content: "B" the AES key, "C" its IV (from the app's settings). */
public final class KeyProvider {
    private static final KeyProvider INSTANCE = new KeyProvider();

    public static KeyProvider getInstance() {
        return INSTANCE;
    }

    public String getKey(String name) {
        return ServerConfig.setting("B".equals(name) ? R.string.content_key : R.string.content_iv);
    }
}

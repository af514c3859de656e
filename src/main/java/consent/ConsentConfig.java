package consent;

/** Consent settings: the id mode the server sends (the switch map in U.CoppaMaps). */
public final class ConsentConfig {
    public static final class IdSettings {
        public enum IdMode { DISABLE_ID, ALLOW_ID, LEGACY }
    }
}

package U;

/** How the device id may be used (the switch map in CoppaMaps). */
public final class IdPolicy {
    public enum Mode { DISABLE_ID, FALLBACK, ALLOW_ID }
}

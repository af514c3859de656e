/*
 * Three COPPA states; COPPA_NOTSET yields a null Boolean, so callers of getValue must handle null.
 */
package U;

public enum  CoppaStatus {
    COPPA_ENABLED(true),
    COPPA_DISABLED(false),
    COPPA_NOTSET(null);

    private final Boolean value;

    CoppaStatus(Boolean value) {
        this.value = value;
    }

    public final Boolean getValue() {
        return this.value;
    }
}

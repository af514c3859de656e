/*
 * Two consent choices, each carrying the fixed string that getValue returns for it, such as
 * opted_in.
 */
package U;

import org.jetbrains.annotations.NotNull;

public enum ConsentState {
    OPT_IN("opted_in"),
    OPT_OUT("opted_out");

    @NotNull
    private final String value;

    ConsentState(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}

/*
 * Two-value consent outcome: GRANTED or DENIED, with no further state.
 */
package OOO9O;

public enum ConsentStatus {
    GRANTED,
    DENIED;

    ConsentStatus() {
    }
}

/*
 * Read-only view of a progress value, its total and whether it is complete.
 */
package app.eltario;

public interface ProgressSource {
    int getProgress();

    int getTotal();

    boolean isComplete();
}

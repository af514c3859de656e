/*
 * Holds a start value and a step and tests whether a number lies on the sequence start, start +
 * step + 1, start + 2(step + 1), and so on.
 */
package app.eltario;

public final class StepRange {
    public final int start;
    public final int step;

    public StepRange(int i, int i2) {
        this.start = i;
        this.step = i2;
    }

    /**
     * True when the second argument is at least start, the first is at or above start, and the
     * first's distance from start divides evenly by step + 1. For example, with start 2 and step
     * 3, 6 passes and 5 fails. A step of -1 makes the divisor zero and throws ArithmeticException.
     */
    public final boolean containsStep(int i, int i2) {
        return this.start <= i2 && i >= this.start && (i - this.start) % (this.step + 1) == 0;
    }
}

/*
 * Adapts a two-argument compare function into a Comparator.
 */
package w1;

import app.ixdatra.CompareFunction;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {
    public final CompareFunction compareFn;

    public FunctionComparator(CompareFunction f) {
        this.compareFn = f;
    }

    @Override
    public final int compare(Object a, Object b) {
        // The function must return a Number, and its int value gives the order.
        return ((Number) compareFn.invoke(a, b)).intValue();
    }
}

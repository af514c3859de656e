/*
 * Returns true only when the given object, cast to Integer, is null.
 */
package app.loader;

import java.util.Objects;
import java.util.function.Predicate;

public final class IsNullIntegerPredicate implements Predicate {
    @Override
    public boolean test(Object t) {
        return Objects.isNull((Integer) t);
    }
}

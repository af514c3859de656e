/*
 * Kotlin function object that returns a boxed Boolean: whether the argument is an Android
 * Activity.
 */
package app.core;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

public final class IsActivityPredicate implements Function1 {
    public static final IsActivityPredicate INSTANCE = new IsActivityPredicate();

    @Override
    public final Object invoke(Object value) {
        // A null argument gives false.
        return value instanceof Activity;
    }
}

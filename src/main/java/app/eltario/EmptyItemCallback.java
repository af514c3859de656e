/*
 * Four-argument callback that checks argument types by cast and unboxing, then returns Unit; a
 * mistyped argument, or null in the last three, throws.
 */
package app.eltario;

import app.data.DramaItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class EmptyItemCallback implements Function4 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        DramaItem dramaItem = (DramaItem) obj;
        ((Boolean) obj2).booleanValue();
        ((Integer) obj3).intValue();
        ((Integer) obj4).intValue();
        return Unit.INSTANCE;
    }
}

/*
 * Acts as a no-argument function whose behavior depends on the kind given at construction. Kinds 0
 * and 1 only dereference the tracker and return Unit. Every other kind returns a Boolean that is
 * true when PP.PO9() is false or PP.P999O() is true.
 */
package androidx.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PP_2 implements Function0 {
    public final int OP9OP;
    public final InvalidationTracker OOPP9;

    public PP_2(InvalidationTracker tracker, int kind) {
        this.OP9OP = kind;
        this.OOPP9 = tracker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.OP9OP) {
            case 0:
                // getClass() here only makes a null tracker throw NullPointerException.
                this.OOPP9.getClass();
                return Unit.INSTANCE;
            case 1:
                this.OOPP9.getClass();
                return Unit.INSTANCE;
            default:
                // The check short-circuits, so P999O() runs only when PO9() returns true.
                return !this.OOPP9.PP.PO9() || this.OOPP9.PP.P999O();
        }
    }
}

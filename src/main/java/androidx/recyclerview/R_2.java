/*
 * Groups resource identifiers in nested holder classes, and none of these classes can be
 * instantiated. The attr, dimen and id holders declare no members. Only the styleable holder
 * carries data: one array that combines three framework attribute ids with app-defined attribute
 * ids.
 */
package androidx.recyclerview;

public final class R_2 {

    public static final class attr {
        private attr() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class styleable {
        /**
         * Read as an attribute set, so each attribute's position in this array is the index used
         * to look up its value.
         */
        public static final int[] PP = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903721, 2130904037, 2130904098, 2130904112};

        private styleable() {
        }
    }

    private R_2() {
    }
}

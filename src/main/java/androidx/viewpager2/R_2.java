/*
 * Holds one styleable array that contains only the framework orientation attribute, and the class
 * cannot be instantiated.
 */
package androidx.viewpager2;

public final class R_2 {

    public static final class styleable {
        public static final int[] PP = {android.R.attr.orientation};

        private styleable() {
        }
    }

    private R_2() {
    }
}

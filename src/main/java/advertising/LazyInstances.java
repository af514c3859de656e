/*
 * Holds twenty-nine process-wide Kotlin Lazy holders, each wrapping a ValueProvider built with one
 * integer, plus one string decoded when the class loads. A holder runs its provider only on the
 * first getValue call and hands back that same result afterwards. Kotlin's default lazy mode
 * locks, so concurrent first calls still run it once. Loading the class builds every holder and
 * provider object but computes no value.
 */
package advertising;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.text.Strings;
// InstanceFactory and ExtraInstanceFactory are ValueProvider (same kinds)

public abstract class LazyInstances {
    /**
     * Each lazyFactoryN passes N to its ValueProvider, and the lazyOther fields pass 0 to 3.
     * Declaration order is not numeric, which only affects when the provider objects are built,
     * since no value is computed here.
     */
    public static final Lazy lazyFactory5 = LazyKt.lazy(new ValueProvider(5));
    public static final Lazy lazyFactory7 = LazyKt.lazy(new ValueProvider(7));
    public static final Lazy lazyFactory18 = LazyKt.lazy(new ValueProvider(18));
    public static final Lazy lazyFactory19 = LazyKt.lazy(new ValueProvider(19));
    public static final Lazy lazyFactory20 = LazyKt.lazy(new ValueProvider(20));
    public static final Lazy lazyFactory21 = LazyKt.lazy(new ValueProvider(21));
    public static final Lazy lazyFactory22 = LazyKt.lazy(new ValueProvider(22));
    public static final Lazy lazyFactory23 = LazyKt.lazy(new ValueProvider(23));
    public static final Lazy lazyFactory24 = LazyKt.lazy(new ValueProvider(24));
    public static final Lazy lazyFactory25 = LazyKt.lazy(new ValueProvider(25));
    public static final Lazy lazyFactory16 = LazyKt.lazy(new ValueProvider(16));
    public static final Lazy lazyFactory26 = LazyKt.lazy(new ValueProvider(26));
    public static final Lazy lazyFactory27 = LazyKt.lazy(new ValueProvider(27));
    public static final Lazy lazyFactory28 = LazyKt.lazy(new ValueProvider(28));
    public static final Lazy lazyFactory29 = LazyKt.lazy(new ValueProvider(29));
    public static final Lazy lazyOther0 = LazyKt.lazy(new ValueProvider(0));
    public static final Lazy lazyOther1 = LazyKt.lazy(new ValueProvider(1));
    public static final Lazy lazyOther2 = LazyKt.lazy(new ValueProvider(2));
    public static final Lazy lazyOther3 = LazyKt.lazy(new ValueProvider(3));
    public static final Lazy lazyFactory6 = LazyKt.lazy(new ValueProvider(6));
    public static final Lazy lazyFactory8 = LazyKt.lazy(new ValueProvider(8));
    public static final Lazy lazyFactory9 = LazyKt.lazy(new ValueProvider(9));
    public static final Lazy lazyFactory10 = LazyKt.lazy(new ValueProvider(10));
    public static final Lazy lazyFactory11 = LazyKt.lazy(new ValueProvider(11));
    public static final Lazy lazyFactory12 = LazyKt.lazy(new ValueProvider(12));
    public static final Lazy lazyFactory13 = LazyKt.lazy(new ValueProvider(13));
    public static final Lazy lazyFactory14 = LazyKt.lazy(new ValueProvider(14));
    public static final Lazy lazyFactory15 = LazyKt.lazy(new ValueProvider(15));
    public static final Lazy lazyFactory17 = LazyKt.lazy(new ValueProvider(17));
    /**
     * Computed eagerly during class initialization, after all the holders above, by Strings.decode
     * over a two-byte array; an exception here fails initialization of the whole class.
     */
    public static final String encodedLabel = Strings.decode(new byte[]{2, 24});
}

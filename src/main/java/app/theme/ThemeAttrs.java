/*
 * Holds seven consecutive attribute resource ids in a single shared static array.
 */
package app.theme;

public abstract class ThemeAttrs {

    public static final int[] attributeIds = {
            2130904364,
            2130904365,
            2130904366,
            2130904367,
            2130904368,
            2130904369,
            2130904370,
    };

}

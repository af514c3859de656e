/*
 * Builds a table from m4 ordinals to the case numbers 1 to 5 used by a switch: LevelDebug is 1,
 * LevelWarning 2, LevelError 3, LevelNone 4 and LevelInfo 5, and any other constant stays 0.
 */
package app.logmap;

import cc.galvizo.android.m4;

public abstract class LogLevelSwitchMap {

    public static final int[] $SwitchMap$cc$galvizo$android$m4 = new int[m4.values().length];

    static {
        // Each assignment has its own try. A constant absent from m4 at runtime raises
        // NoSuchFieldError, which is swallowed, so only that slot is left at 0.
        try {
            $SwitchMap$cc$galvizo$android$m4[m4.LevelDebug.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cc$galvizo$android$m4[m4.LevelWarning.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cc$galvizo$android$m4[m4.LevelError.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cc$galvizo$android$m4[m4.LevelNone.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cc$galvizo$android$m4[m4.LevelInfo.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}

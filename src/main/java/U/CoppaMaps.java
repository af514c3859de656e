/*
 * Builds two ordinal-indexed tables once, at class load, that map IdPolicy.Mode and
 * ConsentConfig.IdSettings.IdMode constants to small case numbers.
 */
package U;

import consent.ConsentConfig;

// Switch lookup tables indexed by enum ordinal
public abstract class CoppaMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Case numbers start at 1, and any constant not assigned here keeps the array default 0;
        // for example, the slot at FALLBACK's ordinal holds 2.
        int[] modeMap = new int[IdPolicy.Mode.values().length];
        modeMap[IdPolicy.Mode.DISABLE_ID.ordinal()] = 1;
        modeMap[IdPolicy.Mode.FALLBACK.ordinal()] = 2;
        modeMap[IdPolicy.Mode.ALLOW_ID.ordinal()] = 3;
        $EnumSwitchMapping$0 = modeMap;
        int[] idModeMap = new int[ConsentConfig.IdSettings.IdMode.values().length];
        idModeMap[ConsentConfig.IdSettings.IdMode.DISABLE_ID.ordinal()] = 1;
        idModeMap[ConsentConfig.IdSettings.IdMode.ALLOW_ID.ordinal()] = 2;
        idModeMap[ConsentConfig.IdSettings.IdMode.LEGACY.ordinal()] = 3;
        $EnumSwitchMapping$1 = idModeMap;
    }
}

package ad.scene;

import modes.Mode;

// Maps each mode to the case number used by switches over it
public abstract class ModeSwitch {
    public static final int[] $SwitchMap$modes$Mode;

    static {
        int[] cases = new int[Mode.values().length];
        try {
            cases[Mode.PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$modes$Mode = cases;
    }
}

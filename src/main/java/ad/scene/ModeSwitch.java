package ad.scene;

import app.ixdatra.actions.AdType;

// Maps each mode to the case number used by switches over it
public abstract class ModeSwitch {
    public static final int[] $SwitchMap$modes$Mode;

    static {
        int[] cases = new int[AdType.values().length];
        try {
            cases[AdType.PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$modes$Mode = cases;
    }
}

/*
 * Defines a fixed set of SceneSpec constants, each pairing an AdType with an id and a name taken
 * from Strings.decode results or empty literals. Most of them go through createSpec, which derives
 * the third constructor argument from the id. The last three call the SceneSpec constructor
 * directly and supply that argument themselves. All values are built once, during class
 * initialization, because every field is a static final initializer.
 */
package e1;

import app.text.Strings;
import app.ixdatra.actions.AdType;
import ad.scene.SceneSpec;

public abstract class IconSpecs {

    /**
     * The third argument is adId with the result of a Strings.decode call joined in front, so it
     * always ends with adId; concat throws NullPointerException if adId is null.
     */
    public static SceneSpec createSpec(AdType type, String adId, String name) {
        return new SceneSpec(type, adId, Strings.decode(new byte[]{}).concat(adId), name);
    }

    /**
     * Fields initialize in declaration order when IconSpecs is first loaded, so every
     * Strings.decode call in this class runs at that moment, and a failure there would fail class
     * loading.
     */
    public static final SceneSpec iconSpec1 = createSpec(AdType.MAIN,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec2 = createSpec(AdType.ALTERNATE,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec3 = createSpec(AdType.ALTERNATE,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec4 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec5 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec6 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec7 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec8 = createSpec(AdType.MAIN,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    /**
     * Unlike most specs, this BLANK entry passes a literal empty name instead of a Strings.decode
     * result.
     */
    public static final SceneSpec iconSpec9 = createSpec(AdType.BLANK,
            Strings.decode(new byte[]{}),
            "");

    public static final SceneSpec iconSpec10 = createSpec(AdType.MAIN,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec11 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec12 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec13 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec14 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec15 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec16 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec17 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec18 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec19 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    public static final SceneSpec iconSpec20 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}));

    /**
     * Specs 21 through 23 also pass a literal empty name.
     */
    public static final SceneSpec iconSpec21 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            "");

    public static final SceneSpec iconSpec22 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            "");

    public static final SceneSpec iconSpec23 = createSpec(AdType.STANDARD,
            Strings.decode(new byte[]{}),
            "");

    /**
     * This spec is built with the constructor directly, so its third argument is a separate
     * Strings.decode result rather than a prefix joined to the id, and its name is empty; the two
     * specs below follow the same pattern.
     */
    public static final SceneSpec iconSpec24 = new SceneSpec(AdType.MAIN,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}),
            "");

    public static final SceneSpec iconSpec25 = new SceneSpec(AdType.MAIN,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}),
            "");

    public static final SceneSpec iconSpec26 = new SceneSpec(AdType.MAIN,
            Strings.decode(new byte[]{}),
            Strings.decode(new byte[]{}),
            "");
}

/*
 * Builds, once at class load, the table FOUND to 1, NOT_FOUND to 2, ERROR to 3.
 */
package app.attribution;

import com.appsflyer.deeplink.DeepLinkResult;

// Maps each deep link status to the case number used by switches over it
public abstract class DeepLinkStatusSwitch {
    public static final int[] $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status;

    static {
        // Sized from the runtime enum, so any unlisted status keeps 0; each try lets the table
        // still build if a listed constant is absent at runtime.
        int[] cases = new int[DeepLinkResult.Status.values().length];
        try {
            cases[DeepLinkResult.Status.FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[DeepLinkResult.Status.NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[DeepLinkResult.Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status = cases;
    }
}

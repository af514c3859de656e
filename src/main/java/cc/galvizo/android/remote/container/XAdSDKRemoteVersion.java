package cc.galvizo.android.remote.container;

// Version of the SDK's remote container; the real number was not kept.
public final class XAdSDKRemoteVersion {
    public static String getVersion() {
        return "1.0";
    }
}

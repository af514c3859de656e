package bin.edisaputra.protector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureCheck {

    private static String EDISAPUTRA = "JANEDOE";

    /**
     * This is the SHA hash for the certificate we use to sign the app. The app will only work
     * if it's run with the same certificate, otherwise it immediately stops with a {@link
     * SignatureInvalidException}.
     */
    private static String expectedSignature = "";
    private static final String TAG = "SignatureCheck";

    private static final String ALLOWLISTED_SIG = "";

    private static String expectedLegacyUpgradedSignature = "";
    private static String expectedTestSignature = "";

    private SignatureCheck() { }

    /**
     * Verifies whether the app has the expected signature.
     *
     * @throws SignatureInvalidException if the signature is not the expected one.
     */
    public static void verifyIntegrity(Context context) {
        // Calculate the SHA hash of the certificate we're signed with.
        String sig = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            Signature signature = info.signatures[0];
            md.update(signature.toByteArray());
            sig = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {}

        // If we are not using the expected signature, throw an exception.
        if (!verifySignatureMatches(sig) && !expectedTestSignature.equals(sig) && !ALLOWLISTED_SIG.equals(sig)) {
            throw new SignatureInvalidException("Signature InValid");
        }
                Log.i(TAG, "SignatureChecked Ok");
    }

    public static boolean verifySignatureMatches(String sig) {
        return expectedSignature.equals(sig)
                || expectedLegacyUpgradedSignature.equals(sig);
    }


}

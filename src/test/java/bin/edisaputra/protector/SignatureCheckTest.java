/*
 * Replaces the signatures Robolectric's package manager reports for the app with one unrelated
 * certificate, and expects SignatureCheck.verifyIntegrity to throw SignatureInvalidException.
 */
package bin.edisaputra.protector;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launch integrity check stays in force; no build of this app carries the expected signature. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureCheckTest {
    @Test
    public void refusesAnyOtherSigningCertificate() {
        Application app = RuntimeEnvironment.getApplication();
        // getInternalMutablePackageInfo returns the shadow's own PackageInfo, so this assignment
        // changes what the package manager reports to code that reads it afterwards.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        assertThrows(SignatureInvalidException.class, () -> SignatureCheck.verifyIntegrity(app));
    }
}

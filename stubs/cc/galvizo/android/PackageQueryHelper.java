// Stands in for the GalviZo ad SDK's PackageManager wrapper (not in the repo).
package cc.galvizo.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class PackageQueryHelper {
    public final PackageManager pm;

    public PackageQueryHelper(Context context) {
        pm = context.getPackageManager();
    }

    public List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        return pm.queryIntentActivities(intent, flags);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }
}

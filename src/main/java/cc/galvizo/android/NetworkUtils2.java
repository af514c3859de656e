/*
 * True only when NetworkUtils reports an active network that is connected; no active network gives
 * false.
 */
package cc.galvizo.android;

import android.content.Context;
import android.net.NetworkInfo;

public final class NetworkUtils2 {
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = NetworkUtils.getInstance().getActiveNetworkInfo2(context);
        return info != null && info.isConnected();
    }
}

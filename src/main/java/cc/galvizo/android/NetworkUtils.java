/*
 * Reports on the device's active network through ConnectivityManager, always checking the
 * ACCESS_NETWORK_STATE permission first. A lazily created singleton holds no state of its own.
 * isWifiConnected reads the SDK level from SystemInfo and picks between the older NetworkInfo path
 * and the NetworkCapabilities path. The three query methods catch every Throwable and return null
 * or false instead, so callers never see an exception from them.
 */
package cc.galvizo.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 用于网络相关状态信息获取
 */
public class NetworkUtils {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile NetworkUtils instance;

    public static NetworkUtils getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (NetworkUtils.class) {
                if (instance == null) {
                    instance = new NetworkUtils();
                }
            }
        }
        return instance;
    }

    public final NetworkCapabilities getNetworkCapabilities(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            // Without the permission no ConnectivityManager call is made and the method returns
            // null.
            if (applicationContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) ==
                    PackageManager.PERMISSION_GRANTED) {
                ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null result means there is no active network or no capabilities for it;
                // isWifiConnected treats null as not connected.
                return connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    public NetworkInfo getActiveNetworkInfo2(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            // The same permission guard as getNetworkCapabilities, so null covers both a missing
            // permission and no active network.
            if (applicationContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                return connectivityManager.getActiveNetworkInfo();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public Boolean isWifiConnected(Context context) {
        try {
            int sdkVersion = SystemInfo.getInstance(context).getSdkVersion();
            // Below Android 10 (Q) the NetworkInfo path is used; from Q on, the capabilities path
            // is used.
            if (sdkVersion < Build.VERSION_CODES.Q) {
                NetworkInfo networkInfo = getActiveNetworkInfo2(context);
                return networkInfo != null
                        && networkInfo.isConnected()
                        && networkInfo.getType() == 1;
            }
            NetworkCapabilities networkCapabilities = getNetworkCapabilities(context);
            // Wi-Fi transport alone is not enough: the network must also offer internet and have
            // passed the system's validation, or the result is false.
            return networkCapabilities != null
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } catch (Throwable e) {
            // Any failure, including one inside SystemInfo, is reported as not connected, so this
            // method never returns null.
            return false;
        }
    }
}

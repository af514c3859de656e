/*
 * Decides whether a deep-link URI should be handed to an installed app and, once it is, watches
 * the activity lifecycle to report a failed launch. tryOpenDeepLink reads timing and version
 * thresholds from fbConfig and asks which activities can view the URI. It checks the target
 * package's versionCode against a required version and collects diagnostics into params. It then
 * calls callback.onOpen or callback.onResult(true). After onOpen it resets the static flags and
 * registers a lifecycle listener, which a scheduled task removes after delayMillis. All state is
 * static, so overlapping calls share and overwrite it; canHandleUri and isPackageInstalled are
 * standalone queries.
 */
package cc.galvizo.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@SuppressWarnings({"all"})
public abstract class AppOpenHelper {

    // Set in onStop to the time between the last onPause and the stop.
    public static long backgroundDuration;
    // Holds the pause time after onPause; onResume overwrites it with the elapsed time since that
    // pause.
    public static long pauseTimestamp;
    public static boolean paused;
    public static boolean stopped;
    public static boolean resumed;
    public static boolean pendingCheck;
    // Stays registered for this many milliseconds; it is overwritten from fbConfig on each call
    // that has one and is not cleared by resetState.
    public static int delayMillis = 3000;

    // Returns null after logging when the lookup throws for any reason, for example when the
    // package is not installed.
    public static PackageInfo getPackageInfo2(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Throwable throwable) {
            Logger.logThrowable(throwable);
            return null;
        }
    }

    // Selects the onResume branch; a value of 1 also makes delayMillis come from aggr_dp_t
    // (default 8000) instead of nor_dp_t (default 3000).
    public static int dpFlowType = 0;

    // Clears only the timing flags before each new watch; delayMillis and dpFlowType keep their
    // last values.
    public static void resetState() {
        backgroundDuration = 0;
        pauseTimestamp = 0;
        paused = false;
        stopped = false;
        resumed = false;
        pendingCheck = false;
    }

    // A null adSession or adInfo returns without any callback, and a null context reports
    // onResult(true). With a null fbConfig all checks are skipped and realopen stays true, so
    // onOpen is called.
    public static void tryOpenDeepLink(AdSession adSession, String uriString, AdInfo adInfo, final JSONObject fbConfig, final ResultCallback2 callback) {
        if (adSession == null || adInfo == null) {
            return;
        }
        final Context ctx = adSession.getContext();
        String pkgName = adInfo.getAppPackageName();
        boolean realopen = true;
        final HashMap<String, String> params = new HashMap<>();
        if (ctx != null) {
            if (fbConfig != null) {
                int failRetry = fbConfig.optInt("fb_act", 0);
                int versionRequired = fbConfig.optInt("version", 0);
                dpFlowType = fbConfig.optInt("dp_fl_tp", 0);
                int aggDpTime = fbConfig.optInt("aggr_dp_t", 8000);
                int norDpTime = fbConfig.optInt("nor_dp_t", 3000);
                // Example: dp_fl_tp=1 with no aggr_dp_t gives delayMillis 8000; dp_fl_tp=0 with no
                // nor_dp_t gives 3000.
                delayMillis = dpFlowType == 1 ? aggDpTime : norDpTime;
                params.put("t_type", String.valueOf(dpFlowType));
                params.put("time", String.valueOf(delayMillis));
                params.put("fb_act", String.valueOf(failRetry));
                PackageQueryHelper pqh = new PackageQueryHelper(ctx);
                try {
                    final Uri uri = Uri.parse(uriString);
                    Intent tmpIntent = new Intent(Intent.ACTION_VIEW, uri);
                    tmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //get applist by tmpIntent
                    List<ResolveInfo> tmpSet = pqh.queryIntentActivities(tmpIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (!TextUtils.isEmpty(pkgName)) {
                        params.put("isInstall", String.valueOf(isPackageInstalled(ctx, pkgName)));
                    }
                    // No resolving activity means nothing can open the URI, so realopen becomes
                    // false and the caller gets onResult(true).
                    if (tmpSet.size() > 0) {
                        realopen = true;
                        params.put("appSize", tmpSet.size() + "");
                        params.put("open", "true");
                        params.put("n", String.valueOf(tmpSet.size()));
                        for (int i = 0; i < tmpSet.size(); i++) {
                            ResolveInfo info = tmpSet.get(i);
                            String packageName = info.activityInfo.packageName;
                            // Only the handler from the ad's own package is version-checked. Other
                            // handlers never change realopen, so a null pkgName with any handler
                            // still opens.
                            if (pkgName != null && pkgName.equals(info.activityInfo.packageName)) {
                                int versionCode = -1;
                                String versionName = "";
                                long firstInstallTime = 0;
                                long lastUpdateTime = 0;
                                try {
                                    PackageInfo pinfo = getPackageInfo2(ctx, info.activityInfo.packageName, 0);
                                    if (pinfo != null) {
                                        versionCode = pinfo.versionCode;
                                        versionName = pinfo.versionName;
                                        firstInstallTime = pinfo.firstInstallTime;
                                        lastUpdateTime = pinfo.lastUpdateTime;
                                    }
                                    // If the package info is unavailable, versionCode stays -1.
                                    // With no "version" key, versionRequired is 0, and -1 < 0
                                    // blocks the open.
                                    if (versionCode < versionRequired) {
                                        realopen = false;
                                    }
                                } catch (Exception e) {
                                    params.put("exception", "true");
                                } finally {
                                    params.put("installedVersion", String.valueOf(versionCode));
                                    params.put("requiredVersion", String.valueOf(versionRequired));
                                    params.put("realopen", String.valueOf(realopen));
                                    params.put("installedVersionName", versionName);
                                    params.put("firstInstallTime", String.valueOf(firstInstallTime));
                                    params.put("lastUpdateTime", String.valueOf(lastUpdateTime));
                                }
                            }
                        }
                    } else {
                        params.put("open", "false");
                        realopen = false;
                    }
                } catch (Exception e) {
                    Logger.logMessage(e.getMessage());
                }
            }
            if (realopen) {
                // onOpen is issued before the state is reset and the listener registered.
                callback.onOpen();
                resetState();
                try {
                    final AppStateListener listener = new ActivityLifecycleAdapter() {
                        @Override
                        public void onResume(Activity activity) {
                            // Converts the stored pause time into elapsed time. Example: pause at
                            // 1000 and resume at 1400 gives 400, which is under 600, so the
                            // listener ignores this resume and stays registered. With no prior
                            // onPause, the value is the full current time.
                            pauseTimestamp = System.currentTimeMillis() - pauseTimestamp;
                            resumed = true;
                            if (pauseTimestamp < 600) return;
                            int failRetry = 0;
                            if (fbConfig != null) {
                                failRetry = fbConfig.optInt("fb_act", 0);
                            }
                            // Types 0 and 2 report failure only when no onStop was seen since the
                            // reset, while type 1 reports regardless of stop. Each report needs
                            // fb_act == 1, and every branch unregisters the listener.
                            switch (dpFlowType) {
                                case 0:
                                case 2:
                                    if (!stopped) {
                                        if (failRetry == 1) {
                                            callback.onResult(false);
                                        }
                                    }
                                    LifecycleMonitor.getInstance().unregister(ctx, this);
                                    break;
                                case 1:
                                    if (failRetry == 1) {
                                        callback.onResult(false);
                                    }
                                    LifecycleMonitor.getInstance().unregister(ctx, this);
                                    break;
                                default:
                                    LifecycleMonitor.getInstance().unregister(ctx, this);
                                    break;
                            }
                        }

                        @Override
                        public void onPause(Activity activity) {
                            pauseTimestamp = System.currentTimeMillis();
                            paused = true;
                        }

                        @Override
                        public void onStop(Activity activity) {
                            stopped = true;
                            backgroundDuration = System.currentTimeMillis() - pauseTimestamp;
                        }
                    };
                    LifecycleMonitor.getInstance().register(ctx, listener);
                    // Removes the listener after delayMillis even if no qualifying resume arrived,
                    // which bounds how long the watch lasts.
                    TaskScheduler.getInstance().schedule(new DelayedTask() {
                        @Override
                        public void run() {
                            LifecycleMonitor.getInstance().unregister(ctx, listener);
                        }
                    }, delayMillis, TimeUnit.MILLISECONDS);
                } catch (Throwable th) {
                    Logger.logFailure(th);
                }
            } else {
                callback.onResult(true);
            }
        } else {
            callback.onResult(true);
        }
    }

    // Reports installed whenever the lookup returns without throwing, so the result depends on
    // PackageQueryHelper throwing for missing packages.
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            new PackageQueryHelper(context).getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    // Runs the same ACTION_VIEW query as tryOpenDeepLink and returns true if any activity matches.
    // A null context or any exception yields false.
    public static boolean canHandleUri(final Context context, final String uriString) {
        if (context == null) {
            return false;
        }
        try {
            final Uri uri = Uri.parse(uriString);
            Intent tmpIntent = new Intent(Intent.ACTION_VIEW, uri);
            tmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageQueryHelper pqh = new PackageQueryHelper(context);
            List<ResolveInfo> queryList = pqh.queryIntentActivities(tmpIntent, PackageManager.MATCH_DEFAULT_ONLY);
            return !queryList.isEmpty();
        } catch (Exception e) {
            Logger.logMessage(e.getMessage());
            return false;
        }
    }
}

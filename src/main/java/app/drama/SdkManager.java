/*
 * Holds SDK-wide state in a lazily created singleton: the init flag, config, app key and user
 * fields, plus a static Application that SdkTaskRunnable uses to open the database. notifyResult
 * records whether init succeeded (code 0) before forwarding the result. While that flag is false,
 * checkInit reports code 1000.
 */
package app.drama;

import android.app.Application;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

public final class SdkManager {

    public static SdkManager instance;

    public static Application application;
    public String ldValue;
    public String ldValue2;
    public String extraValue;

    public String cachedValue;
    public boolean initSuccess;
    public SdkConfig config;
    public String appKey;
    public String userId;
    public String packageName = "";
    public String language;

    static {
        String.valueOf(10);
    }

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public final String getCachedValue() {
        // Reads "ld" from SpUtils preferences only once. A missing value caches "", which is
        // non-null, so preferences are not read again.
        if (cachedValue == null) {
            cachedValue = SpUtils.getInstance().prefs.getString("ld",  "");
        }
        return cachedValue;
    }

    /**
     * Returns the flag so callers can stop early; callback must be non-null whenever init has not
     * succeeded.
     */
    public final boolean checkInit(Callback callback) {
        if (!initSuccess) {
            callback.result(new Result(1000, " sdk init not success"));
        }
        return this.initSuccess;
    }

    public static void notifyResult(Callback callback, Result result) {
        // The flag is set before the callback runs, so the callback already sees the new state.
        getInstance().initSuccess = result.getCode() == 0;
        if (callback != null) {
            callback.result(result);
        }
        result.getCode();
        result.getMessage();
        boolean initSuccess = getInstance().initSuccess;
        SdkConfig statusListener = getInstance().config;
        if (statusListener != null) {
            statusListener.toString();
        }
    }

}

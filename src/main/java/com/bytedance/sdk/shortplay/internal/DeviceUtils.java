/*
 * Static helpers that gather and cache device, app and locale facts, used mainly as common event
 * fields. Most values are loaded lazily into static fields on first use, and the device id and
 * advertising id are also stored in LocalStore so they carry across process restarts. The device
 * id arrives from AppLogger's observer through setDid and is read back by getAppLogDeviceId. The
 * class also holds recursive file deletion, hashing and chunked debug logging. Most lookups need
 * PSSDKInternal.getContext() to be set.
 */
package com.bytedance.sdk.shortplay.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.bytedance.applog.IAppLogInstance;
import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceUtils {

    private static final String TAG = "PSSDK.Utils";
    private static volatile String mCountry;
    private static String sUSER_AGENT;
    private static String sDid;
    private static MessageDigest sDigester;
    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static File cacheRootDir;
    /**
     * Kept volatile so a value cached on one thread, such as the logging worker, is visible to
     * others.
     */
    private static volatile String sVersionName;
    private static String sAPKSignature;
    /**
     * Set after the first advertising id lookup, so a failed or empty lookup is not repeated
     * within the process.
     */
    private static boolean sGAIDInited = false;

    /**
     * Deletes in post-order, children first, because a directory can only be removed once it is
     * empty. Each failure is swallowed, so a partial delete ends without an error.
     */
    public static void deleteFile(File filePath) {
        if (filePath == null || !filePath.exists()) {
            return;
        }
        if (filePath.isFile()) {
            try {
                filePath.delete();
            } catch (Throwable e) {
            }
            return;
        }

        File[] fileList = filePath.listFiles();
        if (fileList != null && fileList.length > 0) {
            for (int i = 0; i < fileList.length; i++) {
                File file = fileList[i];
                if (file.isDirectory()) {
                    deleteFile(file);
                } else {
                    try {
                        file.delete();
                    } catch (Throwable e) {
                    }
                }
            }
        }

        try {
            filePath.delete();
        } catch (Throwable e) {
        }
    }

    /**
     * @return 返回应用的文件缓存的根目录
     */
    @Nullable
    public static File getCacheRootDir() {
        // Cached after the first successful build. If the context is not yet available it returns
        // null and tries again on the next call.
        if (cacheRootDir != null) {
            return cacheRootDir;
        }
        Context context = PSSDKInternal.getContext();
        if (context != null) {
            cacheRootDir = new File(context.getCacheDir(), "pssdk");
        }
        return cacheRootDir;
    }

    @Nullable
    public static String getSelfSignatureInfo() {
        // Computes the SHA1 of the first signing certificate as lowercase hex, padding
        // single-digit bytes with a zero, for example 0x0a becomes "0a". Any failure leaves the
        // cache empty, so it is retried next time and the result may be null.
        if (TextUtils.isEmpty(sAPKSignature)) {
            try {
                Context context = PSSDKInternal.getContext();
                @SuppressLint("PackageManagerGetSignatures")
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                byte[] cert = packageInfo.signatures[0].toByteArray();
                StringBuilder sb = new StringBuilder();
                MessageDigest md = MessageDigest.getInstance("SHA1");
                byte[] b = md.digest(cert);
                for (byte mb : b) {
                    String t = Integer.toHexString(mb & 0xFF);
                    sb.append(t.length() == 1 ? "0" + t : t);
                }
                sAPKSignature = sb.toString();
            } catch (Exception e) {
            }
        }
        return sAPKSignature;
    }


    public static String getAppVersionName() {
        if (TextUtils.isEmpty(sVersionName)) {
            try {
                PackageManager pm = PSSDKInternal.getContext().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(PSSDKInternal.getContext().getPackageName(), 0);
                sVersionName = pi.versionName;
            } catch (Throwable e) {
                ConsoleLogger.e("getVersionName error", e);
            }
        }
        return sVersionName;
    }


    /**
     * The stored value comes first. The Play Services lookup runs at most once per process and may
     * block, so in AppLogger it runs on the worker thread. When the lookup yields nothing, the
     * result is the empty default.
     */
    public static String getGAID() {
        String gaid = LocalStore.getString("gaid", "");
        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        }
        if (DeviceUtils.sGAIDInited) {
            return gaid;
        }
        DeviceUtils.sGAIDInited = true;
        Context context = PSSDKInternal.getContext();
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null) {
                gaid = info.getId();
                if (!TextUtils.isEmpty(gaid)) {
                    LocalStore.put("gaid", gaid);
                }
            }
        } catch (Throwable ignore) {
        }
        return gaid;
    }


    /**
     * Only Chinese gets a script suffix: a locale with an explicit script such as Hant gives
     * "zh_hant". Without a script, TW, HK or MO give "zh_hant" and any other region gives
     * "zh_hans". Other languages come back as they are, for example "en". The result is always
     * lower case.
     */
    public static String getDeviceLanguage() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        if (lang.equalsIgnoreCase("zh")) {
            String region = locale.getScript();
            if (!TextUtils.isEmpty(region)) {
                lang = lang + "_" + region;
            } else {
                String country = locale.getCountry();
                lang = lang + (("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country)) ? "_hant" : "_hans");
            }
        }
        return lang.toLowerCase(Locale.US);
    }

    public static String getLanguageTag() {
        Locale locale = Locale.getDefault();
        String languageTag = locale.toLanguageTag();
        if (TextUtils.isEmpty(languageTag)) {
            return "";
        }
        return languageTag;
    }

    /**
     * Integer division drops any partial hour, for example +5:30 gives 5. The result is then
     * clamped to the range -12..12, so offsets of +13 or +14 become 12.
     */
    public static int getTimeZoneInt() {
        TimeZone timeZone = TimeZone.getDefault();
        int timeZoneInt = (timeZone.getRawOffset() / (3600 * 1000));
        if (timeZoneInt < -12) {
            timeZoneInt = -12;
        }
        if (timeZoneInt > 12) {
            timeZoneInt = 12;
        }
        return timeZoneInt;
    }

    /**
     * Etc names use the opposite sign, so UTC+8 gives "Etc/GMT-8" and UTC-5 gives "Etc/GMT+5"; a
     * zero offset gives "Etc/GMT+0".
     */
    public static String getEtcTimeZone() {
        int timezone = -getTimeZoneInt();
        return (timezone >= 0 ? "Etc/GMT+" : "Etc/GMT") + timezone;
    }

    public static String getCity() {
        try {
            TimeZone timeZone = TimeZone.getDefault();
            String timeZoneStr = timeZone.getID();
            return timeZoneStr;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Uses the host's userId when one is set, otherwise the device id.
     */
    public static String getUserID() {
        PSSDK.Config config = PSSDKInternal.getConfig();
        if (config != null && !TextUtils.isEmpty(config.userId)) {
            return config.userId;
        }
        return getAppLogDeviceId();
    }

    /**
     * Prefers the live id from the AppLog instance and stores it. It then falls back to the
     * in-memory copy and finally to LocalStore, so an id from an earlier run is still returned
     * before AppLog loads it.
     */
    @Nullable
    public static String getAppLogDeviceId() {
        IAppLogInstance logInstance = AppLogger.logInstance;
        if (logInstance != null) {
            String didFromSdk = logInstance.getDid();
            if (!TextUtils.isEmpty(didFromSdk)) {
                sDid = didFromSdk;
                LocalStore.put("did", sDid);
            }
        }
        if (TextUtils.isEmpty(sDid)) {
            sDid = LocalStore.getString("did", null);
        }
        return sDid;
    }

    public static String getCountry() {
        if (TextUtils.isEmpty(mCountry)) {
            try {
                mCountry = PSSDKInternal.getContext().getResources().getConfiguration().locale.getCountry();
            } catch (Throwable e) {
                ConsoleLogger.e("getCountry error", e);
            }
        }
        return mCountry;
    }

    /**
     * Tries the WebView default user agent first, then the http.agent system property. "unknow" is
     * used only if reading the property throws, so a null result is retried on the next call.
     */
    public static String getUA() {
        if (TextUtils.isEmpty(sUSER_AGENT)) {
            try {
                sUSER_AGENT = WebSettings.getDefaultUserAgent(PSSDKInternal.getContext());
            } catch (Throwable e) {
            }
            if (TextUtils.isEmpty(sUSER_AGENT)) {
                try {
                    sUSER_AGENT = System.getProperty("http.agent");
                } catch (Throwable e) {
                    sUSER_AGENT = "unknow";
                }
            }
        }
        return sUSER_AGENT;
    }


    /**
     * Reuses one shared digester, resetting it before each use. The result is lowercase hex, and
     * "" is returned on any failure, including a null message.
     */
    public static String md5(String msg) {
        try {
            if (sDigester == null) {
                sDigester = MessageDigest.getInstance("MD5");
            } else {
                sDigester.reset();
            }
            byte[] bytes = msg.getBytes("UTF-8");
            sDigester.update(bytes);
            return toHexString(sDigester.digest());
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Maps each byte to two lowercase hex characters. The mask stops sign extension, so byte -1
     * becomes "ff".
     */
    public static String toHexString(byte[] data) {
        char[] chars = new char[data.length * 2];

        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            chars[2 * i] = HEX_CHARS[(b & 0xff) >> 4];
            chars[2 * i + 1] = HEX_CHARS[b & 0xf];
        }
        return new String(chars, 0, 2 * data.length);
    }


    private static final int LOG_MAX_SIZE = 3572;


    /**
     * Splits the message into slices of LOG_MAX_SIZE characters, rounding the count up. For
     * example, 8000 characters give 3 slices, [0,3572), [3572,7144) and the rest, logged with the
     * prefixes "3-1:", "3-2:" and "3-3:". Off the main thread it sleeps 1 ms after every 20
     * slices.
     */
    public static void printLongLog(final String LOGMessage) {
        PSSDK.Config config = PSSDKInternal.getConfig();
        if (TextUtils.isEmpty(LOGMessage) || config == null || !config.debug) {
            return;
        }
        boolean isMainThread = ThreadUtils.isUIThread();
        int length = LOGMessage.length();

        int sliceCount = length % LOG_MAX_SIZE == 0 ? length / LOG_MAX_SIZE : length / LOG_MAX_SIZE + 1;//计算分片数
        for (int i = 1, start = 0, end = LOG_MAX_SIZE; i <= sliceCount; start = end, end = start + LOG_MAX_SIZE, i++) {
            if (end >= length) {//是否到达最后的分片
                ConsoleLogger.d(sliceCount + "-" + i + ":" + LOGMessage.substring(start));
                return;
            } else {
                ConsoleLogger.d(sliceCount + "-" + i + ":" + LOGMessage.substring(start, end));
            }
            if (!isMainThread && i % 20 == 0) { //非主线程每打印20片休眠1ms
                SystemClock.sleep(1);
            }
        }
    }

    /**
     * Ignores empty or unchanged ids, so LocalStore and APMHelper are only updated when the id
     * really changes.
     */
    public static void setDid(final String did) {
        if (TextUtils.isEmpty(did) || did.equals(sDid)) {
            return;
        }
        LocalStore.put("did", did);
        sDid = did;

        APMHelper.onDidUpdate(sDid);
    }
}

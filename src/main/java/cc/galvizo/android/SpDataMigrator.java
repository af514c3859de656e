/*
 * One-time migration that copies the stored user id from an older MMKV file into the store named
 * 'pref_key_galvizo_user_id'. It reads first from a copy named mmkv.default2 and falls back to
 * mmkv.default when that copy has no id. A flag in 'galvizo_sp_file' makes later calls return
 * immediately.
 */
package cc.galvizo.android;

import android.text.TextUtils;

import com.preff.admmkv.MMKV;

import java.io.File;

@SuppressWarnings({"all"})
public abstract class SpDataMigrator {

    public static void migrateMmkvData(String mmkvPath) {
        MMKV mmkv = MMKV.PPOPP("galvizo_sp_file");
        // 判断是否进行了修复
        try {
            if (mmkv.getBoolean("key_fix_mmkv_data", false)) {
                return;
            }
            String fileSeparator = File.separator;
            String defaultSpFilePath = mmkvPath + fileSeparator + "mmkv.default";
            String defaultSpCrcPath = defaultSpFilePath + ".crc";
            // Without a readable mmkv.default there is nothing to migrate. The flag is still set
            // in finally, so the migration is never retried.
            if (!FileUtils.isFileReadable(defaultSpFilePath)) {
                return;
            }
            String defaultSpFilePath2 = mmkvPath + fileSeparator + "mmkv.default2";
            String defaultSpCrcPath2 = defaultSpFilePath2 + ".crc";

            // The copy and its .crc file are made only if the copy does not exist yet; a copy left
            // from an earlier run is reused as it is.
            if (!FileUtils.isFileReadable(defaultSpFilePath2)) {
                FileUtils.copyFile(defaultSpFilePath, defaultSpFilePath2);
                FileUtils.copyFile(defaultSpCrcPath, defaultSpCrcPath2);
            }
            MMKV mmkvOldData = MMKV.POOP("mmkv.default2", "galvizo_sp_file");
            String uid = mmkvOldData.getString("pref_key_galvizo_user_id", "");
            Logger.logTagged("uid", "uid 1 :" + uid);
            // An empty id from the copy triggers a second read of the original file, opened with a
            // different second argument.
            if (TextUtils.isEmpty(uid)) {
                mmkvOldData = MMKV.POOP("mmkv.default", "mobads_builds");
                uid = mmkvOldData.getString("pref_key_galvizo_user_id", "");
                Logger.logTagged("uid", "uid 2 :" + uid);
            }
            if (!TextUtils.isEmpty(uid)) {
                MMKV.PPOPP("pref_key_galvizo_user_id").putString("pref_key_galvizo_user_id", uid);
            }
        } catch (Exception e) {
            Logger.logError("SPUtilsExt", "data fix error", e);
        } finally {
            // Set in finally so that success, an early return and an exception all end further
            // attempts.
            mmkv.putBoolean("key_fix_mmkv_data", true);
        }

    }
}

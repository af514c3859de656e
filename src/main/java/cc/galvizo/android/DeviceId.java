package cc.galvizo.android;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

// The SDK's user id: made once, then kept under the key SpDataMigrator restores.
public final class DeviceId {
    public static synchronized String getId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("galvizo_sp_file", Context.MODE_PRIVATE);
        String id = prefs.getString("pref_key_galvizo_user_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("pref_key_galvizo_user_id", id).apply();
        }
        return id;
    }
}

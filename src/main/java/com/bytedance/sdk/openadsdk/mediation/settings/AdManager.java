/*
 * A process-wide singleton that reads the stored list of slot ids and passes it to a callback.
 * refresh reads the JSON array under key "rits" in the private tt_mediation_rits preferences file
 * and turns each element into a string.
 */
package com.bytedance.sdk.openadsdk.mediation.settings;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.core.ListCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** After init: hands the slots (rits) the config stored (tt_mediation_rits) to the Pangle side. */
public class AdManager {
    private static volatile AdManager instance;
    private final Context context;

    private AdManager(Context context) {
        this.context = context;
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    // Keeps the application context so the singleton never holds an activity. The
                    // volatile field with the double-checked lock builds it once.
                    instance = new AdManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void refresh(ListCallback callback) {
        List<String> rits = new ArrayList<>();
        // A missing key reads as "[]", and JSON that fails to parse is swallowed, so the callback
        // then gets an empty list.
        try {
            JSONArray array = new JSONArray(context.getSharedPreferences("tt_mediation_rits", Context.MODE_PRIVATE)
                    .getString("rits", "[]"));
            for (int i = 0; i < array.length(); i++) {
                rits.add(array.optString(i));
            }
        } catch (Exception ignored) {
        }
        if (callback != null) {
            callback.onResult(rits);
        }
    }
}

// Stands in for the GalviZo ad SDK's ConfigDispatcher (not in the repo): hands each config task its JSON part.
package cc.galvizo.android;

import org.json.JSONObject;

public class ConfigDispatcher {
    public static class TaskPayload {
        public final JSONObject data;

        public TaskPayload(JSONObject data) {
            this.data = data;
        }
    }
}

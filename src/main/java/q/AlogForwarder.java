/*
 * Forwards cache module log lines into the native base log, prefixed with the module name and
 * level. It also sends them to the video engine log when that log's d() check is true.
 */
package q;

import com.bytedance.vcloud.cacheModule.utils.CmLog;
import com.bytertc.volcbaselog.VolcBaseLogNative;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

public final class AlogForwarder  implements CmLog.AlogCallback {
    @Override
    public final void onLogCallback(CmLog.LogLevel logLevel, String moduleName, String content) {
        String contentNew = "cacheModule: tag = " + moduleName + ";  logLevel = " + logLevel + ";  "  + content;
        if (TTVideoEngineLog.d()) {
            // The engine log gets the unprefixed content, while the native log gets the prefixed
            // string with the argument 1 on VodManager.logInstance.
            TTVideoEngineLog.d(moduleName, content);
        }
        VolcBaseLogNative.writeLogContent(VodManager.logInstance, 1, contentNew);
    }
}

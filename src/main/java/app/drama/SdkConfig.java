/*
 * Plain mutable holder for SDK settings, with no validation. toString builds its text from appId
 * and debug, then passes androidId with the builder to POP9.POPP.
 */
package app.drama;

/**
 * SDK配置类
 */
public final class SdkConfig {

    public String appId;
    public String androidId;
    public boolean debug;
    public String channel;
    public String userToken;

    public String region;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Config{appId='").append(appId).append("', debug=").append(debug)
                .append(", androidId='");
        return androidx.activity.POP9.POPP(androidId, builder, "'}");
    }
}

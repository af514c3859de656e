// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinSdkSettings.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;

    public void setMuted(boolean muted) { this.muted = muted; }

    public boolean isMuted() { return muted; }
}

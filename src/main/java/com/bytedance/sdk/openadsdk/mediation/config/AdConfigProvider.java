package com.bytedance.sdk.openadsdk.mediation.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The values the publisher gave at SDK init (app id, privacy consents, init lists) that every adapter request carries.
 * Consents: 1 yes, 0 no, -1 not set.
 */
public class AdConfigProvider {
    private static final AdConfigProvider instance = new AdConfigProvider();

    private String appId = "";
    // the publisher's activity, the adapter configurations' second parameter
    private Activity userData;
    private int childDirected = -1;
    private int gdprConsent = -1;
    private int ccpaConsent = -1;
    private int doNotSell = -1;
    private int paConsent = -1;
    private int coppaStatus = -1;
    private int muteState = -1;
    private int rtbMode;
    private List<String> disabledInitAdns;
    private List<String> selectiveInitAdns;
    private final ArrayList<String> placementIds = new ArrayList<>();

    public static AdConfigProvider getInstance() {
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** The mediation's own name and channel, as the adapters know it. */
    public String getAdnName() {
        return "pangle";
    }

    public String getAdnChannel() {
        return "pangle_m";
    }

    public String getSdkVersion() {
        return "7.5.6.2";
    }

    public String getSdkChannelVersion() {
        return "7.5.6.2";
    }

    public Activity getUserData() {
        return userData;
    }

    public int getChildDirected() {
        return childDirected;
    }

    public int getGdprConsent() {
        return gdprConsent;
    }

    public int getCcpaConsent() {
        return ccpaConsent;
    }

    public int getDoNotSell() {
        return doNotSell;
    }

    public int getPaConsent() {
        return paConsent;
    }

    public int getCoppaStatus() {
        return coppaStatus;
    }

    public int getMuteState() {
        return muteState;
    }

    public int getRtbMode() {
        return rtbMode;
    }

    public List<String> getDisabledInitAdns() {
        return disabledInitAdns;
    }

    public List<String> getSelectiveInitAdns() {
        return selectiveInitAdns;
    }

    /** Slot ids of the waterfalls, handed to the AppLovin/MAX adapters at init. */
    public synchronized void addSlotId(String slotId) {
        if (slotId != null && !placementIds.contains(slotId)) {
            placementIds.add(slotId);
        }
    }

    public synchronized ArrayList<String> getPlacementIds() {
        return new ArrayList<>(placementIds);
    }

    public ArrayList<String> getPanglemAdPlacements() {
        return getPlacementIds();
    }
}

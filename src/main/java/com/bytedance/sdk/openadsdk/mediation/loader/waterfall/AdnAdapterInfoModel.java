package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

/** One network's adapter init state (new SDK init): not started, running, done or failed, with the last error. */
public class AdnAdapterInfoModel {
    public static final int STATE_NOT_INIT = 0;
    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_INIT_SUCCESS = 2;
    public static final int STATE_INIT_FAILED = 3;

    // init results an adapter reports
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_SKIP = 3;
    public static final int STATUS_NO_INIT = 4;

    private final String adnName;
    private volatile int initState = STATE_NOT_INIT;
    private AdError2 lastError;

    public AdnAdapterInfoModel(String adnName) {
        this.adnName = adnName;
    }

    public String getAdnName() {
        return adnName;
    }

    public int getInitState() {
        return initState;
    }

    public void setInitState(int initState) {
        this.initState = initState;
    }

    /** A failed init may be tried again; skipped and no-init networks count as done. */
    public void onInitResult(int result, AdError2 error) {
        lastError = error;
        initState = result == STATUS_FAIL ? STATE_INIT_FAILED : STATE_INIT_SUCCESS;
    }

    public AdError2 getLastError() {
        return lastError;
    }
}

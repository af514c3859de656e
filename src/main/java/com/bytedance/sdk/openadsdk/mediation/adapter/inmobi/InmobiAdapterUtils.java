package com.bytedance.sdk.openadsdk.mediation.adapter.inmobi;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;

/** Helpers the InMobi ads share: errors and the bid price of a loaded ad. */
public final class InmobiAdapterUtils {

    private InmobiAdapterUtils() {
    }

    public static PAGMErrorModel getAdapterError(int code) {
        return new PAGMErrorModel(code, "InMobi adapter error: " + code);
    }

    public static PAGMErrorModel getInmobiAdnError(int code) {
        return new PAGMErrorModel(code, "InMobi ad error: " + code);
    }

    public static PAGMErrorModel getInmobiAdnError(InMobiAdRequestStatus status) {
        return new PAGMErrorModel(status.getStatusCode().ordinal(), status.getMessage());
    }

    /** The bid InMobi reports for the loaded ad becomes the mediation ad's cpm. */
    public static void setCpmAfterAdLoaded(PAGMBaseAd ad, PAGMAdConfiguration configuration, AdMetaInfo info) {
        ad.setCpm(info.getBid());
    }
}

package com.bytedance.sdk.openadsdk.mediation.adapter.inmobi;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;

import java.util.Arrays;

/** Helpers the InMobi ads share: errors, the banner sizes InMobi serves and the bid price of a loaded ad. */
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

    public static PAGMBannerUtils.PAGMBannerCollection getBannerSizeCollections() {
        return new PAGMBannerUtils.PAGMBannerCollection(Arrays.asList(
                new PAGMBannerSize(320, 50), new PAGMBannerSize(300, 250), new PAGMBannerSize(728, 90)));
    }

    /** The InMobi placement the mediation slot names. */
    public static long getPlacementId(PAGMAdConfiguration configuration) {
        return Long.parseLong(configuration.getServerParameters().getString("adn_slot_id"));
    }

    /** The bid InMobi reports for the loaded ad becomes the mediation ad's cpm. */
    public static void setCpmAfterAdLoaded(PAGMBaseAd ad, PAGMAdConfiguration configuration, AdMetaInfo info) {
        ad.setCpm(info.getBid());
    }
}

package com.bytedance.sdk.openadsdk.mediation.nativead.quality;

import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.adr.utils.ServiceLocator;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;

/** Hands the ad review (adr) the mediation's services: its config (ad_review_setting) and the event log. */
final class AdQualityHooks {

    static void register() {
        ServiceLocator.configSource = () -> SdkInitManager.getInstance().getConfig().getAdReviewSetting();
        ServiceLocator.eventSink = (eventName, json) -> Logger2.log("PAGMediationSDK", eventName, json);
    }
}

/*
 * Shared constants and helpers for the Vungle adapter: server-parameter keys, adapter error codes
 * with their messages, conversion of Vungle errors into PAGMErrorModel, the supported banner
 * sizes, and the mapping of consent flags onto VunglePrivacySettings. VungleMediationAdapter reads
 * the keys and calls these helpers during initialization, loading and bidding.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.vungle.ads.VunglePrivacySettings;
import com.vungle.ads.VungleError;

import java.util.ArrayList;

public class VungleAdapterUtils {

    public static final String TAG = "vungle_in_pangle";

    public static final String KEY_APP_ID = "app_id";

    public static final String KEY_PLACEMENT_ID = "adn_slot_id";


    /**
     * Adapter-side error codes 101 to 111, each turned into a PAGMErrorModel with a fixed message
     * by getAdapterError.
     */
    public static final int ERROR_INVALID_APP_ID = 101;

    public static final int ERROR_INVALID_PLACEMENT_ID = 102;

    public static final int ERROR_INVALID_BANNER_SIZE = 103;

    public static final int ERROR_AD_NOT_READY = 104;

    public static final int ERROR_MREC_SIZE_NOT_MATCHING = 105;

    public static final int ERROR_INVALID_CONTEXT = 106;

    /**
     * Read by VungleMediationAdapter to choose which ad class handles app-open, interstitial and
     * banner requests.
     */
    public static final String KEY_SUB_AD_TYPE = "sub_ad_type";

    public static final int ERROR_INVALID_SUB_AD_TYPE = 107;

    public static final int ERROR_CONTEXT_NOT_ACTIVITY = 108;

    public static final int ERROR_ICON_NOT_IMAGEVIEW = 109;

    public static final int ERROR_RETURN_INVALID_BIDDING_TOKEN = 110;

    public static final int ERROR_SDK_NOT_INITIALIZED = 111;

    /**
     * Version string sent with every GDPR status update.
     */
    private static final String MESSAGE_VERSION = "1.0.0";

    /**
     * Returns the stored int when the key is present and 1 otherwise; the bundle itself must not
     * be null.
     */
    public static int getAdOptionsPosition(Bundle serverParameters) {
        if (serverParameters.containsKey(VungleExtras.Keys.KEY_AD_OPTIONS_POSITION)) {
            return serverParameters.getInt(VungleExtras.Keys.KEY_AD_OPTIONS_POSITION);
        }
        return 1;
    }




    /**
     * A code without a case keeps the default prefix text as its message, with the number carried
     * only in the model's code field; for example 999 yields that prefix and code 999.
     */
    public static PAGMErrorModel getAdapterError(final int errorCode) {
        String message = "Mintegral Adapter error Code: ";
        switch (errorCode) {
            case ERROR_INVALID_APP_ID:
                message = "invalid app id";
                break;
            case ERROR_INVALID_PLACEMENT_ID:
                message = "invalid placement id";
                break;
            case ERROR_INVALID_BANNER_SIZE:
                message = "invalid banner size";
                break;
            case ERROR_MREC_SIZE_NOT_MATCHING:
                message = "mrec size not matching";
                break;
            case ERROR_AD_NOT_READY:
                message = "ad not ready";
                break;
            case ERROR_INVALID_CONTEXT:
                message = "invalid context";
                break;
            case ERROR_INVALID_SUB_AD_TYPE:
                message = "invalid banner sub ad type";
                break;
            case ERROR_CONTEXT_NOT_ACTIVITY:
                message = "context must be activity";
                break;
            case ERROR_ICON_NOT_IMAGEVIEW:
                message = "iconView must be ImageView";
                break;
            case ERROR_RETURN_INVALID_BIDDING_TOKEN:
                message = "return invalid bidding token";
                break;
            case ERROR_SDK_NOT_INITIALIZED:
                message = "sdk not initialized";
                break;
        }
        return new PAGMErrorModel(errorCode, message);
    }

    /**
     * Carries Vungle's own error code and localized message through unchanged, without mapping
     * them to adapter codes.
     */
    public static PAGMErrorModel getAdnError(VungleError error){
        int errorCode = error.getCode();
        String errorMsg = error.getLocalizedMessage();
        return new PAGMErrorModel(errorCode,errorMsg);
    }

    /**
     * A fresh list of four fixed sizes, width by height: 300x50, 320x50, 300x250 and 728x90.
     */
    public static PAGMBannerUtils.PAGMBannerCollection getBannerSizeCollection() {
        ArrayList<PAGMBannerSize> list = new ArrayList<>();
        list.add(new PAGMBannerSize(300, 50));
        list.add(new PAGMBannerSize(320, 50));
        list.add(new PAGMBannerSize(300, 250));
        list.add(new PAGMBannerSize(728, 90));
        return new PAGMBannerUtils.PAGMBannerCollection(list);
    }

    /**
     * Only 0 and 1 change anything: 1 sets CCPA status true and 0 sets it false, while any other
     * value such as -1 is logged and ignored.
     */
    public static void setPAConsent(int paConsent) {
        PAGMLog.d(TAG, "getPAConsent", paConsent);
        if (paConsent == 1 || paConsent == 0) {
            VunglePrivacySettings.setCCPAStatus(paConsent == 1);
        }
    }

    /**
     * A -1 in any flag leaves that setting untouched. GDPR and COPPA pass true only for 1, but
     * CCPA is inverted: doNotSell 0 passes true and any other value except -1 passes false.
     */
    public static void updatePrivacyStatus(Context context, int doNotSell, int childDirected, int gdprConsent) {

        if (gdprConsent != -1) {
            VunglePrivacySettings.setGDPRStatus(gdprConsent == 1, MESSAGE_VERSION);
        }

        // For CCPA.
        if (doNotSell != -1) {
            VunglePrivacySettings.setCCPAStatus(doNotSell == 0);
        }

        // For COPPA.
        if (childDirected != -1) {
            VunglePrivacySettings.setCOPPAStatus(childDirected == 1);
        }
    }

}

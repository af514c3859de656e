/*
 * Initializes one ad network adapter by name and reports a single status through InitCallback.
 * init stores the callback and looks up the network's adapter config. doInit then checks the
 * context, resolves a custom or built-in adapter, applies the disabled and selective lists with
 * pangle exempt, honours the no-initialize flag, builds a PAGMInitConfiguration from the config
 * bundle and the global privacy and user settings, and calls adapter.initialize. The callback
 * field is replaced on each init call and read again when the adapter answers, so a second init on
 * the same instance also receives results of an earlier initialization still in progress.
 */
package com.bytedance.sdk.openadsdk.mediation.core.init;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdapterInfoStore;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdnAdapterInfoModel;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.adn.AdapterManager;
import com.bytedance.sdk.openadsdk.mediation.support.PangleInitHelper;

import java.util.List;

public class AdnInitializer {

    private InitCallback initCallback;

    private Context context;

    /**
     * result is an AdnAdapterInfoModel status; this class uses codes 1 and 2 for its own failures
     * and 0 on success, while adapter failures pass through the adapter's own code and message.
     */
    public interface InitCallback {
        void onInitResult(int result, AdError2 error);
    }

    public AdnInitializer(Context context) {
        this.context = context;
    }

    public static InitCallback getInitCallback(AdnInitializer initializer) {
        return initializer.initCallback;
    }

    /**
     * Each early exit reports one status and returns. Although marked nullable, the config comes
     * from init, which calls here only with a non-null config.
     */
    private void doInit(final String adnName, @Nullable AdapterConfig adapterConfig) {
        if (context == null) {
            Logger2.debug("PAGMInitAdn", "adn init context is null");
            if (initCallback != null) {
                initCallback.onInitResult(AdnAdapterInfoModel.STATUS_FAIL, new AdError2(1, "adn init context is null"));
            }
            return;
        }


        PAGMAdapter adapter;
        // A config marked as a custom adapter is looked up among custom adapters, otherwise among
        // built-in ones.
        if(adapterConfig != null && adapterConfig.getAdnInfo().isCustomAdapter()){
            adapter = AdapterInfoStore.getInstance().getCustomAdapter(adnName);
        }else{
            adapter = AdapterInfoStore.getInstance().getAdapter(adnName);
        }
        if (adapter == null) {
            Logger2.debug("PAGMInitAdn", "get adapter object fail");
            if (initCallback != null) {
                initCallback.onInitResult(AdnAdapterInfoModel.STATUS_FAIL, new AdError2(2, "get adapter object fail"));
            }
            return;
        }

        List<String> disableAdn = AdConfigProvider.getInstance().getDisabledInitAdns();
        // The disabled list is checked before the selective list, so a network on both is skipped
        // with the disabled message. For example, with a selective list of [admob], unity is
        // skipped, while pangle proceeds.
        if (disableAdn != null && !"pangle".equals(adnName) && disableAdn.contains(adnName)) {
            if (initCallback != null) {
                initCallback.onInitResult(AdnAdapterInfoModel.STATUS_SKIP, new AdError2(1, "disableInitAdn contain"));
            }
            return;
        }

        // when a selective list is configured, only listed networks (and pangle) are initialized
        List<String> selectiveAdns = AdConfigProvider.getInstance().getSelectiveInitAdns();
        if (selectiveAdns != null && !adnName.equals("pangle") && !selectiveAdns.contains(adnName)) {
            if (initCallback != null) {
                initCallback.onInitResult(AdnAdapterInfoModel.STATUS_SKIP, new AdError2(1, "selectiveInitAdn not contain"));
            }
            return;
        }

        Bundle mediumBundle = new Bundle();
        if (adapterConfig != null) {
            // The bundle is rebuilt from the config extras. The no-initialize check comes after
            // the list checks, so a skipped network reports skip rather than no-init.
            mediumBundle = AdapterManager.toBundle(adapterConfig.getExtra());
            if(adapterConfig.isNoInitialize()){
                if (initCallback != null) {
                    initCallback.onInitResult(AdnAdapterInfoModel.STATUS_NO_INIT, new AdError2(1, "no initialize is 1"));
                }
                return;
            }
            mediumBundle.putString("app_id", adapterConfig.getAppId());
            mediumBundle.putString("app_key", adapterConfig.getAppKey());
        }

        Bundle extraBundle = new Bundle();
        // Only these three network names receive the placement id list; every other network gets
        // an empty extra bundle.
        if (adnName.equals("max") || adnName.equals("pangle_m") || adnName.equals("applovin")) {
            extraBundle.putStringArrayList("panglem_ad_placement", AdConfigProvider.getInstance().getPlacementIds());
        }

        // The adapter receives the application context rather than the context given to the
        // constructor.
        PAGMInitConfiguration pagmInitConfiguration = new PAGMInitConfiguration(
                context.getApplicationContext(),
                mediumBundle,
                extraBundle,
                AdConfigProvider.getInstance().getChildDirected(),
                AdConfigProvider.getInstance().getGdprConsent(),
                AdConfigProvider.getInstance().getDoNotSell(),
                AdConfigProvider.getInstance().getUserData(),
                Logger2.isEnabled()
        );

        // Exceptions thrown synchronously by initialize are reported as an init crash; the
        // adapter's own callbacks handle failures it reports.
        try {

            adapter.initialize(pagmInitConfiguration,
                    new PAGMInitializationCompleteCallback() {
                        @Override
                        public void onInitializationFailed(@NonNull PAGMErrorModel error) {
                            if (getInitCallback(AdnInitializer.this) != null) {
                                getInitCallback(AdnInitializer.this).onInitResult(AdnAdapterInfoModel.STATUS_FAIL, new AdError2(error.getErrorCode(), error.getErrorMessage()));
                            }
                        }

                        @Override
                        public void onInitializationSucceeded() {
                            if (getInitCallback(AdnInitializer.this) != null) {
                                getInitCallback(AdnInitializer.this).onInitResult(AdnAdapterInfoModel.STATUS_SUCCESS, new AdError2(0, "init success"));
                            }
                            // After a successful pangle initialization the helper is notified even
                            // when no init callback is set.
                            if (TextUtils.equals(adnName, "pangle")) {
                                PangleInitHelper.onPangleInitialized(AdManagerFactory.getContext());
                            }
                        }
                    });
        } catch (Throwable e) {
            initCallback.onInitResult(AdnAdapterInfoModel.STATUS_FAIL, new AdError2(1, "adn init crash"));
        }
    }


    /**
     * When the network has no adapter config and the callback is null, nothing happens.
     */
    public void init(String adnName, InitCallback callback) {
        this.initCallback = callback;

        AdapterConfig configs = SdkInitManager.getInstance().getConfig().getAdapter(adnName);
        if (configs != null) {
            doInit(adnName, configs);
        } else if (callback != null) {
            callback.onInitResult(AdnAdapterInfoModel.STATUS_FAIL, new AdError2(1, "adn adapter config is null"));
        }
    }
}

/*
 * Initializes one ad network adapter by name and reports the outcome both to an InitListener and
 * to InitResultReporter. initialize stores the listener, looks up the network's AdapterConfig and
 * hands off to doInit. doInit picks an adapter, may skip the network while still reporting
 * success, builds a PAGMInitConfiguration from the config and the global consent settings, then
 * starts the adapter. The listener field is the shared state: each initialize call overwrites it,
 * and the adapter's asynchronous completion reads it only when it fires.
 */
package com.bytedance.sdk.openadsdk.mediation.adn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.core.AdEvent;
import com.bytedance.sdk.openadsdk.mediation.pangle.PangleInitHook;
import com.bytedance.sdk.openadsdk.mediation.report.InitResultReporter;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;

import java.util.List;

public class AdnInitializer {

    private Context context;
    /**
     * Replaced on every initialize call, so an adapter that completes late reports to whichever
     * listener was set most recently.
     */
    private InitListener callback;
    private boolean initialized;
    private AdEvent pendingInit;

    public AdnInitializer(Context context) {
        this.context = context;
    }

    /**
     * Lets the anonymous completion callback read the listener at completion time rather than
     * capturing it when initialization starts.
     */
    public static InitListener getCallback(AdnInitializer adnInitializer) {
        return adnInitializer.callback;
    }

    private void doInit(final String adnName, @Nullable AdapterConfig adapterConfig) {
        PAGMAdapter adapter;
        // A missing context fails with code 1; with no listener set, the method returns silently
        // and nothing is reported.
        if (this.context == null) {
            Logger2.verbose("PAGMInitAdn", "adn init context is null");
            InitListener listener = this.callback;
            if (listener != null) {
                listener.onFailure(new AdError2(1, "adn init context is null"));
                return;
            }
            return;
        }
        // Bidding configs get the RTB adapter; a null config falls back to the regular adapter.
        if (adapterConfig != null && adapterConfig.getAdapterInfo().isBidding()) {
            adapter = AdapterManager.getInstance().getRtbAdapter(adnName);
        } else {
            adapter = AdapterManager.getInstance().getAdapter(adnName);
        }
        if (adapter == null) {
            Logger2.verbose("PAGMInitAdn", "get adapter object fail");
            InitListener listener = this.callback;
            if (listener != null) {
                listener.onFailure(new AdError2(2, "get adapter object fail"));
                return;
            }
            return;
        }
        // "pangle" is exempt from both skip lists. A skipped network counts as a success so
        // callers are not blocked. For example, with a disabled list of ["admob"] and adnName
        // "admob", the listener gets onSuccess and the reporter gets true with "disableInitAdn
        // contain".
        List<String> disabledAdns = AdConfigProvider.getInstance().getDisabledInitAdns();
        if (disabledAdns != null && !"pangle".equals(adnName) && disabledAdns.contains(adnName)) {
            InitListener listener = this.callback;
            if (listener != null) {
                listener.onSuccess();
            }
            InitResultReporter.report(adnName, new Pair(Boolean.TRUE, "disableInitAdn contain"));
            return;
        }
        // When present, this list works as an allow-list: with ["max"] and adnName "admob", the
        // network is skipped as a success. A null list means no filtering.
        List<String> selectiveAdns = AdConfigProvider.getInstance().getSelectiveInitAdns();
        if (selectiveAdns != null && !adnName.equals("pangle") && !selectiveAdns.contains(adnName)) {
            InitListener listener = this.callback;
            if (listener != null) {
                listener.onSuccess();
            }
            InitResultReporter.report(adnName, new Pair(Boolean.TRUE, "selectiveInitAdn not contain"));
            return;
        }
        // Stays empty without a config. With a config, it is replaced by the extra params, and
        // app_id and app_key are added only after the no-initialize check passes.
        Bundle bundle = new Bundle();
        if (adapterConfig != null) {
            bundle = AdapterManager.toBundle(adapterConfig.getExtraParams());
            if (adapterConfig.isNoInitialize()) {
                InitListener listener = this.callback;
                if (listener != null) {
                    listener.onSuccess();
                }
                InitResultReporter.report(adnName, new Pair(Boolean.TRUE, "no initialize is 1"));
                return;
            }
            bundle.putString("app_id", adapterConfig.getAppId());
            bundle.putString("app_key", adapterConfig.getAppKey());
        }
        if (this.initialized && this.pendingInit != null) {
            throw null;
        }
        Bundle bundle2 = new Bundle();
        // Only these three network names receive the placement list, in the second bundle.
        if (adnName.equals("max") || adnName.equals("pangle_m") || adnName.equals("applovin")) {
            bundle2.putStringArrayList("panglem_ad_placement", AdConfigProvider.getInstance().getPanglemAdPlacements());
        }
        // Passes the application context, the consent and child-directed settings, and whether
        // logging is enabled.
        PAGMInitConfiguration configuration = new PAGMInitConfiguration(this.context.getApplicationContext(), bundle, bundle2, AdConfigProvider.getInstance().getGdprConsent(), AdConfigProvider.getInstance().getCcpaConsent(), AdConfigProvider.getInstance().getChildDirected(), AdConfigProvider.getInstance().getCoppaStatus(), Logger2.isEnabled());
        try {
            // On success, the Pangle hook runs only for "pangle". On failure, the adapter's code
            // and message are carried into AdError2 and into the report.
            adapter.initialize(configuration, new PAGMInitializationCompleteCallback() {
                @Override
                public void onInitializationSucceeded() {
                    if (AdnInitializer.getCallback(AdnInitializer.this) != null) {
                        AdnInitializer.getCallback(AdnInitializer.this).onSuccess();
                    }
                    if (TextUtils.equals(adnName, "pangle")) {
                        PangleInitHook.onInitialized(AdManagerFactory.getGlobalConfig());
                    }
                    InitResultReporter.report(adnName, new Pair(Boolean.TRUE, ""));
                }

                @Override
                public void onInitializationFailed(@NonNull PAGMErrorModel errorModel) {
                    if (AdnInitializer.getCallback(AdnInitializer.this) != null) {
                        AdnInitializer.getCallback(AdnInitializer.this).onFailure(new AdError2(errorModel.getErrorCode(), errorModel.getErrorMessage()));
                    }
                    if (errorModel != null) {
                        InitResultReporter.report(adnName, new Pair(Boolean.FALSE, "errorCode = " + errorModel.getErrorCode() + " errorMessage = " + errorModel.getErrorMessage()));
                    }
                }
            });
        } catch (Throwable unused) {
            // Any Throwable thrown synchronously by initialize, such as missing network SDK
            // classes, is reported as code 1 "adn sdk not found".
            InitListener listener = this.callback;
            if (listener != null) {
                listener.onFailure(new AdError2(1, adnName + " adn sdk not found"));
            }
            InitResultReporter.report(adnName, new Pair(Boolean.FALSE, "errorCode = 1 errorMessage = " + adnName + " adn sdk not found"));
        }
    }

    public void initialize(String adnName, InitListener initListener) {
        this.callback = initListener;
        AdapterConfig adapterConfig = AdManagerFactory.getAdnConfigStore().getAdapterConfig(adnName);
        // A missing config is rejected only while not initialized. Otherwise doInit runs with a
        // null config, which means the regular adapter and an empty bundle.
        if (!this.initialized && adapterConfig == null) {
            if (initListener != null) {
                initListener.onFailure(new AdError2(1, "adn adapter config is null"));
            }
            return;
        }
        doInit(adnName, adapterConfig);
    }
}

package com.bytedance.sdk.openadsdk.mediation.common;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import com.bytedance.sdk.openadsdk.mediation.Rct.init.AdnInitLoader;
import com.bytedance.sdk.openadsdk.mediation.core.ActionCallback;

import app.core.AppUtils;

/** The mediation core's global: the app context and the SDK-wide values. Members as callers come in. */
public class AdManagerFactory {
    private static final AdManagerFactory instance = new AdManagerFactory();
    // the SDK's RSA key for bidding tokens is not shipped with the app
    private String publicKey = "";

    public static AdManagerFactory getInstance() {
        return instance;
    }

    public static class AppHolder {
        public static Application getApplication() {
            Context context = getContext();
            return context == null ? null : (Application) context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return AppUtils.INSTANCE.getAppContext();
    }

    /** The values every mediation event carries: platform and OS level. */
    public static JSONObject getCommonParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("os", "android").put("os_api", Build.VERSION.SDK_INT);
        } catch (Exception ignored) {
        }
        return json;
    }

    /** Runs the callback once the networks' init is done (AdnInitLoader's init callbacks). */
    public void runWhenReady(ActionCallback callback) {
        AdnInitLoader.getInstance().addInitCallback(callback::execute);
    }

    public String getPublicKey() {
        return publicKey;
    }
}

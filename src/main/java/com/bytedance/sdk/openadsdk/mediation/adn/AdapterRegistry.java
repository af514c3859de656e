/*
 * Static lookup from ad network name strings to adapter class names, plus the fixed list of names
 * to iterate. AdapterManager uses getAdapterClassName as the fallback class when stored config
 * gives none that loads. It uses getAdnNames to decide which networks appear in its version
 * reports.
 */
package com.bytedance.sdk.openadsdk.mediation.adn;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterRegistry {
    private static final Set<String> adapterClassNames;

    static {
        HashSet hashSet = new HashSet();
        adapterClassNames = hashSet;
        hashSet.add("com.bytedance.sdk.openadsdk.adapter.PangleMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.unity.UnityMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.admob.AdMobMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.ironsource.IronSourceMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.applovin.AppLovinMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.mintegral.MintegralMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.bigo.BigoMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.gam.GoogleAdManagerMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.DTExchangeMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.chartboost.ChartboostMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.line.LineMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.InmobiMediationAdapter");
        adapterClassNames.add("com.bytedance.sdk.openadsdk.mediation.adapter.webeye.WebEyeMediationAdapter");
    }

    /**
     * Exact, case-sensitive match on the name; a null or unknown name falls through to "". In
     * AdapterManager that empty name makes class loading throw, so getAdapter returns null for it.
     * For example, "Unity" with a capital letter finds no adapter.
     */
    public static String getAdapterClassName(String adnName) {
        if ("pangle".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.adapter.PangleMediationAdapter";
        }
        if ("unity".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.unity.UnityMediationAdapter";
        }
        if ("admob".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.admob.AdMobMediationAdapter";
        }
        if ("applovin".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.applovin.AppLovinMediationAdapter";
        }
        if ("ironsource".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.ironsource.IronSourceMediationAdapter";
        }
        if ("mintegral".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.mintegral.MintegralMediationAdapter";
        }
        if ("vungle".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleMediationAdapter";
        }
        if ("bigo".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.bigo.BigoMediationAdapter";
        }
        if ("gam".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.gam.GoogleAdManagerMediationAdapter";
        }
        if ("dtexchange".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.DTExchangeMediationAdapter";
        }
        if ("chartboost".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.chartboost.ChartboostMediationAdapter";
        }
        if ("line".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.line.LineMediationAdapter";
        }
        if ("inmobi".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.InmobiMediationAdapter";
        }
        if ("webeye".equals(adnName)) {
            return "com.bytedance.sdk.openadsdk.mediation.adapter.webeye.WebEyeMediationAdapter";
        }
        // "test" maps to a class but is absent from getAdnNames, so the version reports never
        // include it, while getAdapter("test") can still create it.
        return "test".equals(adnName) ? "com.bytedance.sdk.openadsdk.mediation.adapter.test.TestMediationAdapter" : "";
    }

    /**
     * Builds a new list on every call, so callers may change it freely. Its order sets the key
     * order in which the version reports are filled. It holds fourteen names, all of them also
     * matched by getAdapterClassName.
     */
    public static List<String> getAdnNames() {
        ArrayList arrayList = new ArrayList();
        arrayList.add("pangle");
        arrayList.add("admob");
        arrayList.add("unity");
        arrayList.add("applovin");
        arrayList.add("ironsource");
        arrayList.add("mintegral");
        arrayList.add("vungle");
        arrayList.add("bigo");
        arrayList.add("gam");
        arrayList.add("dtexchange");
        arrayList.add("chartboost");
        arrayList.add("line");
        arrayList.add("inmobi");
        arrayList.add("webeye");
        return arrayList;
    }
}

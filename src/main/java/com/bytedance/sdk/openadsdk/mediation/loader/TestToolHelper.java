/*
 * Narrows a waterfall configuration to a single ad source for testing. Both entry points search
 * the fallback, serial and parallel item lists in that order and stop at the first matching
 * AdContext. That context goes to deriveForItem with experiment type 0, 1 or 2, depending on the
 * list it came from. findAdForSlot matches on the request's test slot id and returns null when
 * nothing matches. applySingleSourceTest matches on an sdk id and slot pair read from stored data,
 * and returns the unchanged scheme when nothing matches.
 */
package com.bytedance.sdk.openadsdk.mediation.loader;

import android.text.TextUtils;

import com.bytedance.sdk.component.KvStore;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;
import com.bytedance.sdk.openadsdk.mediation.tools.ConfigCodec;

public class TestToolHelper {

    /**
     * request must be non-null, because its test slot id is read before the scheme is checked.
     */
    public static WaterfallConfig findAdForSlot(WaterfallConfig scheme, AdRequest2 request) {

        String slotId = request.getTestSlotId();
        if (scheme == null || TextUtils.isEmpty(slotId)) {
            return null;
        }

        if (scheme.getFallbackItems().isEmpty() &&
                scheme.getSerialItems().isEmpty() &&
                scheme.getParallelItems().isEmpty()) {
            return null;
        }

        AdContext context = null;
        // Stays 0 for a fallback match; serial and parallel matches set it to 1 and 2.
        int experimentType = 0;

        //回退策略
        for (AdContext ctx : scheme.getFallbackItems()) {
            if (slotId.equals(ctx.getAdSlotId())) {
                context = ctx;
                break;
            }
        }
        //串行策略
        if (context == null) {
            for (AdContext ctx : scheme.getSerialItems()) {
                if (slotId.equals(ctx.getAdSlotId())) {
                    context = ctx;
                    experimentType = 1;
                    break;
                }
            }
        }
        //并行策略
        if (context == null) {
            for (AdContext ctx : scheme.getParallelItems()) {
                if (slotId.equals(ctx.getAdSlotId())) {
                    context = ctx;
                    experimentType = 2;
                    break;
                }
            }
        }

        //未找到
        if (context == null) {
            return null;
        }

        // 剔除非指定的策略
        WaterfallConfig derivedScheme = scheme.deriveForItem(context, experimentType);
        return derivedScheme;
    }


    /**
     * Returns the text after the 15-character prefix "pagm_test_slot_", so "pagm_test_slot_42"
     * gives "42" and the bare prefix gives an empty string. Empty input, or input without the
     * prefix, gives null.
     */
    public static String extractTestSlotId(String slotId) {
        String id = null;
        try {
            if (TextUtils.isEmpty(slotId)) return null;
            if (slotId.startsWith("pagm_test_slot_")) {
                id = slotId.substring(15);
                return id;
            } else {
                return null;
            }
        } catch (Exception ignored) {

        }
        return id;
    }

    public static WaterfallConfig applySingleSourceTest(WaterfallConfig scheme, AdRequest2 request) {
        if (scheme == null) {
            return null;
        }
        if (scheme.getFallbackItems().isEmpty() &&
                scheme.getSerialItems().isEmpty() &&
                scheme.getParallelItems().isEmpty()) {
            return scheme;
        }
        Logger2.error("PAGMediationSDK", "judge has test tool");
        // Read from the "tt_single_source" store under key "single_source" with an empty default;
        // an empty value leaves the scheme as it is.
        String single_source = KvStore.get(AdManagerFactory.getContext(), "tt_single_source").getString("single_source", "");

        if (!TextUtils.isEmpty(single_source)) {
            String decoded = ConfigCodec.decode(single_source);
            Logger2.debugObjects("PAGMediationSDK", "test tool loaded advertisements ......... single_source: ", decoded);

            // After decoding, the value must split on "&" into exactly two parts, sdk id then slot
            // id, as in "x&y". Any other count returns the scheme unchanged without touching the
            // request.
            String[] split = decoded.split("&");
            if (split.length != 2) {
                return scheme;
            }

            // Set as soon as the value has the right shape and before any match is attempted, so
            // it stays set even when no item matches.
            request.setTestMode(2);

            String sdkId = split[0];
            String slotId = split[1];
            AdContext context = null;
            //回退策略
            for (AdContext ctx : scheme.getFallbackItems()) {
                // The context's slot id goes through String.valueOf, so the comparison is made on
                // strings.
                if (sdkId.equals(ctx.getSdkId()) &&
                        slotId.equals(String.valueOf(ctx.getSdkSlotId()))) {
                    context = ctx;
                    break;
                }
            }
            int experimentType = 0;
            //串行策略
            if (context == null) {
                for (AdContext ctx : scheme.getSerialItems()) {
                    if (sdkId.equals(ctx.getSdkId()) &&
                            slotId.equals(String.valueOf(ctx.getSdkSlotId()))) {
                        context = ctx;
                        experimentType = 1;
                        break;
                    }
                }
            }
            //并行策略
            if (context == null) {
                for (AdContext ctx : scheme.getParallelItems()) {
                    if (sdkId.equals(ctx.getSdkId()) &&
                            slotId.equals(String.valueOf(ctx.getSdkSlotId()))) {
                        context = ctx;
                        experimentType = 2;
                        break;
                    }
                }
            }

            //未找到
            if (context == null) {
                return scheme;
            }

            // 剔除非指定的策略
            WaterfallConfig derivedScheme = scheme.deriveForItem(context, experimentType);
            return derivedScheme;
        }
        // single_source 为空时，保持原样
        return scheme;

    }
}

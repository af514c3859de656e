/*
 * Builds one-off test configurations from a full AdnConfig. loadBySlot keeps the first ad whose
 * slot ID matches, while loadBySource decodes a source ID into an adn name and bidding type and
 * keeps every match. Both pass copies to fillFromList, which may append a pangle ad, copies the
 * config, installs the list and sets bidding switches from the first ad. parseTestSlot extracts a
 * slot ID from a prefixed test string.
 */
package com.bytedance.sdk.openadsdk.mediation.gq.testtool;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.utils.ConfigCodec;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfig;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TestToolHelper {

    /**
     * 通过广告位加载配置
     * ---
     * 为 null ,则加载失败
     */
    public static AdnConfig loadBySlot(AdnConfig slot_config, String sdk_slot) {
        if (slot_config == null || TextUtils.isEmpty(sdk_slot)) return null;

        if (slot_config.getAdSlots() == null || slot_config.getAdSlots().size() == 0) return null;

        ArrayList<AdSlotConfig> ads = new ArrayList<>();
        for (AdSlotConfig ad : slot_config.getAdSlots()) {
            if (sdk_slot.equals(ad.getSlotId())) {
                // The timeout is set on the entry inside slot_config before copying, so the source
                // config is changed as well as the copy.
                ad.setTimeout(60000);
                AdSlotConfig ad_origin = ad.copy();
                ads.add(ad_origin);
                break;
            }
        }

        return fillFromList(slot_config, ads);
    }

    /**
     * 用选中的广告生成新的配置
     * ---
     * 首个广告不是 pangle 时，追加一个 pangle 广告
     * ---
     * 按首个广告的类型填充开关
     */
    @Nullable
    private static AdnConfig fillFromList(AdnConfig slot_config, List<AdSlotConfig> ads) {
        // A lookup that found no match in either loader ends here, and the null means the load
        // failed.
        if (ads.size() == 0) return null;

        // 首个广告不是 pangle 时，追加第一个可用的 pangle 广告
        AdSlotConfig ad_first = ads.get(0);
        // A null, disabled or pangle first ad skips this step.
        if (ad_first != null && ad_first.isEnabled() && !"pangle".equals(ad_first.getAdnName())) {
            for (AdSlotConfig ad : slot_config.getAdSlots()) {
                if (ad.isEnabled() && "pangle".equals(ad.getAdnName())) {
                    ad.setTimeout(60000);
                    ads.add(ad.copy());
                    break;
                }
            }
        }

        AdnConfig slot_result = slot_config.copy();
        if (slot_result.isBiddingConfig()) {
            slot_result.setBiddingSlots(ads);
        } else {
            slot_result.setAdSlots(ads);
        }
        AdSlotConfig ad = ads.get(0);
        ad.setLoadIndex(0);

        // 填充开关
        if (ad.getBiddingType() == 0) slot_result.setBidding(ad.isBidding());
        if (ad.getBiddingType() == 2) slot_result.setServerBidding(true);
        if (ad.getBiddingType() == 1 || ad.getBiddingType() == 3) slot_result.setBidding(true);

        slot_result.setCurrentIndex(0);
        return slot_result;
    }

    /**
     * 解析广告位 id
     */
    public static String parseTestSlot(String test_slot) {
        try {
            if (TextUtils.isEmpty(test_slot)) return null;
            final String prefix = "pagm_test_slot_";
            if (!test_slot.startsWith(prefix)) return null;
            // For example, pagm_test_slot_abc yields abc.
            return test_slot.substring(prefix.length());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 通过广告源加载配置
     * ---
     * 为 null ,则加载失败
     */
    public static AdnConfig loadBySource(AdnConfig slot_config, String source_id) {
        if (slot_config == null || TextUtils.isEmpty(source_id)) return null;

        String single_source = ConfigCodec.decode(source_id);
        Logger2.warn("PAGMediationSDK", "test tool loaded advertisements ......... single_source:" + single_source);

        String[] info = single_source.split("&");
        // The decoded text must split on & into exactly two parts, such as pangle&2; otherwise the
        // result is null.
        if (info.length != 2) return null;

        if (slot_config.getAdSlots() == null || slot_config.getAdSlots().size() == 0) return null;

        String mMediationName = info[0];
        String mGroupId = info[1];
        ArrayList<AdSlotConfig> ads = new ArrayList<>();
        for (AdSlotConfig ad : slot_config.getAdSlots()) {
            // Unlike loadBySlot there is no break, so every ad with that adn name and bidding type
            // is kept in config order; pangle&2 matches pangle ads whose bidding type is 2.
            if (mMediationName.equals(ad.getAdnName()) && mGroupId.equals(String.valueOf(ad.getBiddingType()))) {
                ad.setTimeout(60000);
                AdSlotConfig ad_origin = ad.copy();
                ads.add(ad_origin);
            }
        }

        return fillFromList(slot_config, ads);
    }
}

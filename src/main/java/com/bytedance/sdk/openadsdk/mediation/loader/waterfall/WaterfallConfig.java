/*
 * Holds the waterfall settings of one placement (rit), built from a server JSON object by parse,
 * or from just a rit id and type by fromSlot. All setters except setPriceCeiling are private, so
 * after parse, fromSlot or deriveForItem returns, only the price ceiling can still be set through
 * this class. parse routes each adn_rit_conf entry into the parallel, serial or fallback list, or
 * into a per-network ItemSelector bid group, and the getters hand those lists out live. The
 * globalCacheNum, globalCacheA and globalCacheB values drive CacheManager's pool limits.
 * deriveForItem clones the main settings around a single item.
 */
package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.strategy.rule.ShowFreqCtlRule;
import com.bytedance.sdk.openadsdk.mediation.strategy.rule.ShowPacingRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterfallConfig {
   private boolean userValueEnable;
   private int userValueShowTimes = 5;
   private int userValueTimeout;
   private int userValueId;
   private String userValueVersion;
   /**
    * Both thresholds are filled from the upper and lower keys of user_value_threshold and stay -1
    * when the object or a key is missing.
    */
   private int upperThreshold = -1;
   private int lowerThreshold = -1;
   private double bidFloor;
   private String ritId;
   private String version;
   private long waterfallId = 0L;
   private int ritType;
   private long layerTimeOut = 0L;
   private long totalTimeOut = 0L;
   private long sbFetchTimeOut = 0L;
   private int reqType = 0;
   private int segmentId;
   private String segmentVersion;
   private String waterfallExtra;
   private int refreshTime;
   private int preLoadRefreshTime;
   private int parallelType = 3;
   private int reqParallelNum = 2;
   private int rewardStartTime;
   private int rewardCallbackType;
   /**
    * Never read from JSON; it stays -1.0 until setPriceCeiling is called.
    */
   private double priceCeiling = -1.0D;
   private int dynamicWaterfall = 0;
   private String waterfallMin = "";
   private String waterfallMax = "";
   /**
    * setSbCacheN clamps this to 1..8, using 4 for anything else.
    */
   private int sbCacheN = 4;
   private boolean sbCache = false;
   private boolean globalCache = false;
   /**
    * CacheManager uses these three: num caps promotions per request, A is the preload stop point
    * above linkCount, and B is the trim limit above linkCount.
    */
   private int globalCacheNum = 2;
   private int globalCacheA = 2;
   private int globalCacheB = 5;
   private String waterfallRuleId = "";
   /**
    * Filled only by parse or deriveForItem; after parse the fallback list is sorted.
    */
   private List<AdContext> parallelItems = new ArrayList<>();
   private List<AdContext> serialItems = new ArrayList<>();
   private List<AdContext> fallbackItems = new ArrayList<>();
   /**
    * Holds one ItemSelector per network name, and only when bid grouping is enabled in the SDK
    * config.
    */
   private List<ItemSelector> bidGroups = new ArrayList<>();
   private String abTest;
   private String abGroupName;
   private int waterfallTimingMode;
   private ShowPacingRule showPacingRule;
   private ShowFreqCtlRule showFreqctlRule;
   private boolean biddingWinEventExtra = true;

   /**
    * Returns null for a null object. A missing key takes the default passed to its opt call, and
    * several of those differ from the field initialisers: waterfall_id defaults to -1 and
    * user_value_timeout to -1.
    */
   public static WaterfallConfig parse(JSONObject obj) {
      WaterfallConfig config = null;
      if (obj != null) {
         config = new WaterfallConfig();
         config.setUserValueEnable(obj.optBoolean("user_value_enable", false));
         config.setUserValueShowTimes(obj.optInt("user_value_show_times", 5));
         config.setUserValueTimeout(obj.optInt("user_value_timeout", -1));
         config.setUserValueId(obj.optInt("user_value_id", 0));
         config.setUserValueVersion(obj.optString("user_value_version", ""));
         config.setUserValueThreshold(obj.optJSONObject("user_value_threshold"));
         config.setBidFloor(obj.optDouble("bid_floor", 0.0D));
         config.setRitId(obj.optString("rit_id"));
         config.setVersion(obj.optString("version"));
         config.setWaterfallId(obj.optLong("waterfall_id", -1L));
         config.setRitType(obj.optInt("rit_type"));
         config.setLayerTimeOut(obj.optLong("layer_time_out", 2000L));
         // The total timeout default depends on the rit type (see defaultTotalTimeOut); optLong
         // unboxes the Long.
         Long defaultTotalTimeoutMs = defaultTotalTimeOut(config.getRitType());
         long totalTimeout = obj.optLong("total_time_out", defaultTotalTimeoutMs);
         config.setTotalTimeOut(totalTimeout);
         // 与 total_time_out 相同时记为 0
         long sbFetchTimeout = obj.optLong("sb_fetch_time_out", 0);
         // With a total of 5000, an sb value of 5000 becomes 0, while 3000 is kept.
         config.setSbFetchTimeOut(sbFetchTimeout == totalTimeout ? 0 : sbFetchTimeout);
         config.setReqType(obj.optInt("req_type", 0));
         config.setSegmentId(obj.optInt("segment_id"));
         config.setSegmentVersion(obj.optString("segment_version"));
         config.setWaterfallExtra(obj.optString("waterfall_extra"));
         // refresh_time and reward_start_time both default to 15000 when absent, while
         // pre_load_refresh_time defaults to 0.
         config.setRefreshTime(obj.optInt("refresh_time", 15000));
         config.setPreLoadRefreshTime(obj.optInt("pre_load_refresh_time", 0));
         config.setParallelType(obj.optInt("parallel_type", 3));
         config.setReqParallelNum(obj.optInt("req_parallel_num", 2));
         config.setRewardStartTime(obj.optInt("reward_start_time", 15000));
         config.setRewardCallbackType(obj.optInt("reward_callback_type"));
         config.setSbCacheN(obj.optInt("sb_cache_n", 4));
         config.setSbCache(obj.optBoolean("is_sb_cache", false));
         String abTest = obj.optString("waterfall_abtest");
         if (abTest != null) {
            config.setAbTest(abTest);
         }
         String abGroupName = obj.optString("ab_group_name");
         if (abGroupName != null) {
            config.setAbGroupName(abGroupName);
         }
         int waterfallTimingMode = obj.optInt("waterfall_timing_mode");
         config.setWaterfallTimingMode(waterfallTimingMode);
         // Pacing and frequency rules are built only in timing modes 1 and 2; in any other mode
         // both rule getters return null.
         if (config.hasShowPacing()) {
            JSONObject showPacingRuleJSON = obj.optJSONObject("waterfall_show_pacing_rule");
            // The pacing rule needs its own object, but the frequency rule below is always created
            // in these modes, receiving the text "[]" when the rule array is absent.
            if (showPacingRuleJSON != null) {
               config.setShowPacingRule(new ShowPacingRule(
                     ""+ config.getRitId(),
                     "",
                     obj.optString("waterfall_show_rules_version"),
                     "",
                     waterfallTimingMode,
                     showPacingRuleJSON.optString("waterfall_show_pacing"),
                     showPacingRuleJSON.optString("waterfall_show_pacing_rule_id")));
            }
            JSONArray showFreqctlRliesArray = obj.optJSONArray("waterfall_show_freqctl_rules");
            config.setShowFreqctlRule(new ShowFreqCtlRule(
                  ""+ config.getRitId(),
                  "",
                  obj.optString("waterfall_show_rules_version"),
                  "",
                  waterfallTimingMode,
                  showFreqctlRliesArray == null ? "[]" : showFreqctlRliesArray.toString()));
         }
         config.setDynamicWaterfall(obj.optInt("is_dynamic_waterfall", 0));
         config.setWaterfallMax(obj.optString("waterfall_max"));
         config.setWaterfallMin(obj.optString("waterfall_min"));
         config.setWaterfallRuleId(obj.optString("waterfall_rule_id"));
         config.setGlobalCache(obj.optBoolean("is_global_cache", false));
         config.setBiddingWinEventExtra(obj.optBoolean("bidding_win_event_extra", true));
         config.setGlobalCacheNum(obj.optInt("global_cache_num", 2));
         config.setGlobalCacheA(obj.optInt("global_cache_a",2));
         config.setGlobalCacheB(obj.optInt("global_cache_b", 5));

         // Each entry becomes an AdContext routed by load type: 2 goes to parallel, 1 without
         // fallback-only goes to serial or a bid group, and anything else goes to fallback.
         JSONArray adnRitConfArray = obj.optJSONArray("adn_rit_conf");
         if (adnRitConfArray != null) {
            // Grouping needs both the SDK flag and a non-empty name list; otherwise every
            // serial-eligible item stays in the serial list.
            boolean groupByBid = SdkInitManager.getInstance().getConfig().isBidGroupEnabled();
            List<String> bidGroupNames = SdkInitManager.getInstance().getConfig().getBidGroupAdnNames();
            HashMap<String, ItemSelector> tempIS = new HashMap<>();
            for (int i = 0; i < adnRitConfArray.length(); ++i) {
               // A malformed entry throws JSONException and is skipped on its own; the later
               // entries are still parsed.
               try {
                  AdContext item = AdContext.parse(adnRitConfArray.getJSONObject(i));
                  if (item.getLoadType() == 2) {
                     config.addParallelItem(item);
                  } else if(item.getLoadType() == 1 && !item.isFallbackOnly()) {
                     if (groupByBid && bidGroupNames != null && !bidGroupNames.isEmpty()) {
                        boolean isBidGroup = false;
                        for (String groupName : bidGroupNames) {
                           if (groupName.equals(item.getAdnName())) {
                              isBidGroup = true;
                              break;
                           }
                        }
                        if (isBidGroup) {
                           // Items with the same network name share one ItemSelector and keep
                           // their array order inside it.
                           String key = item.getAdnName();
                           ItemSelector bidGroup = tempIS.get(key);
                           if (bidGroup == null) {
                              bidGroup = new ItemSelector();
                              tempIS.put(key, bidGroup);
                           }
                           bidGroup.addItem(item);
                        } else {
                           config.addSerialItem(item);
                        }
                     } else {
                        config.addSerialItem(item);
                     }
                  } else {
                     config.addFallbackItem(item);
                  }
                  // Registration happens for any item whose network name is pangle_m or max,
                  // whichever list it was routed to.
                  String adNetworkName = item.getAdnName();
                  if("pangle_m".equals(adNetworkName) || "max".equals(adNetworkName)) {
                     AdConfigProvider.getInstance().addSlotId(item.getAdnSlotId());
                  }
               } catch (JSONException ignored) {
               }
            }
            // Bid groups are added in HashMap iteration order, which need not match their order in
            // adn_rit_conf.
            Collection<ItemSelector> bidSelectorList = tempIS.values();
            if (bidSelectorList != null && !bidSelectorList.isEmpty()) {
               for (ItemSelector bidGroup : bidSelectorList) {
                  config.addBidGroup(bidGroup);
               }
            }
         }
      }
      if (config != null) {
         // Fallback items end up in AdContext natural order, whatever their position in the array.
         config.sortFallbackItems();
      }
      return config;
   }

   /**
    * Rit types 1, 3 and 5 get 5000; types 7 and 8 get 600000; every other type gets 10000, e.g.
    * type 2 gets 10000.
    */
   private static Long defaultTotalTimeOut(int ritType) {
      if(ritType != 1 && ritType != 3 && ritType != 5) {
         return (ritType == 7 || ritType == 8)?600000L:10000L;
      } else {
         return 5000L;
      }
   }

   /**
    * This and the other list getters return the internal list, so a caller's changes alter this
    * config.
    */
   public List<AdContext> getParallelItems() {
      return this.parallelItems;
   }

   public List<ItemSelector> getBidGroups() {
      return this.bidGroups;
   }

   public int getSegmentId() {
      return this.segmentId;
   }

   public int getGlobalCacheA() {
      return this.globalCacheA;
   }

   public String getSegmentVersion() {
      return this.segmentVersion;
   }

   public int getGlobalCacheB() {
      return this.globalCacheB;
   }

   public ShowFreqCtlRule getShowFreqctlRule() {
      return this.showFreqctlRule;
   }

   public int getRewardCallbackType() {
      return this.rewardCallbackType;
   }

   public String getWaterfallMax() {
      return this.waterfallMax;
   }

   /** sb_fetch_time_out 下发的超时时间，与 total_time_out 相同时为 0 */
   public long getSbFetchTimeOut() {
      return this.sbFetchTimeOut;
   }

   public String getWaterfallMin() {
      return this.waterfallMin;
   }

   public String getAbTest() {
      return this.abTest;
   }

   public String getAbGroupName() {
      return this.abGroupName;
   }

   /**
    * Only a stored value of exactly 1 counts as enabled; 0 or 2 both read as false.
    */
   public boolean isDynamicWaterfall() {
      return this.dynamicWaterfall == 1;
   }

   public int getUserValueTimeout() {
      return this.userValueTimeout;
   }

   public double getBidFloor() {
      return this.bidFloor;
   }

   public ShowPacingRule getShowPacingRule() {
      return this.showPacingRule;
   }

   public boolean isGlobalCache() {
      return this.globalCache;
   }

   public int getRewardStartTime() {
      return this.rewardStartTime;
   }

   public int getUpperThreshold() {
      return this.upperThreshold;
   }

   public long getLayerTimeOut() {
      return this.layerTimeOut;
   }

   public int getLowerThreshold() {
      return this.lowerThreshold;
   }

   public int getRefreshTime() {
      return this.refreshTime;
   }

   public int getPreLoadRefreshTime() {
      return this.preLoadRefreshTime;
   }

   public List<AdContext> getFallbackItems() {
      return this.fallbackItems;
   }

   public long getTotalTimeOut() {
      return this.totalTimeOut;
   }

   public int getSbCacheN() {
      return this.sbCacheN;
   }

   public int getReqType() {
      return this.reqType;
   }

   public String getWaterfallExtra() {
      return this.waterfallExtra;
   }

   public int getParallelType() {
      return this.parallelType;
   }

   public long getWaterfallId() {
      return this.waterfallId;
   }

   public int getRitType() {
      return this.ritType;
   }

   public int getUserValueId() {
      return this.userValueId;
   }

   public int getUserValueShowTimes() {
      return this.userValueShowTimes;
   }

   public List<AdContext> getSerialItems() {
      return this.serialItems;
   }

   public int getReqParallelNum() {
      return this.reqParallelNum;
   }

   public boolean isUserValueEnable() {
      return this.userValueEnable;
   }

   public String getVersion() {
      return this.version;
   }

   public int getGlobalCacheNum() {
      return this.globalCacheNum;
   }

   public String getUserValueVersion() {
      return this.userValueVersion;
   }

   public boolean isBiddingWinEventExtra() {
      return this.biddingWinEventExtra;
   }

   /**
    * parse checks this same condition, so the pacing and frequency rules exist only when this
    * returns true.
    */
   public boolean hasShowPacing() {
      return this.waterfallTimingMode == 1 || this.waterfallTimingMode == 2;
   }

   public double getPriceCeiling() {
      return priceCeiling;
   }

   public String getRitId() {
      return ritId;
   }

   public boolean isSbCache() {
      return sbCache;
   }

   public String getWaterfallRuleId() {
      return waterfallRuleId;
   }

   private void setUserValueEnable(boolean userValueEnable) {
      this.userValueEnable = userValueEnable;
   }

   private void setUserValueTimeout(int userValueTimeout) {
      this.userValueTimeout = userValueTimeout;
   }

   private void setUserValueThreshold(JSONObject threshold) {
      // A null object leaves both thresholds unchanged, at -1 from their initialisers.
      if (threshold != null) {
         this.upperThreshold = threshold.optInt("upper", -1);
         this.lowerThreshold = threshold.optInt("lower", -1);
      }
   }

   private void setReqType(int reqType) {
      this.reqType = reqType;
   }

   private void setSegmentId(int segmentId) {
      this.segmentId = segmentId;
   }

   private void setWaterfallExtra(String waterfallExtra) {
      this.waterfallExtra = waterfallExtra;
   }

   private void setRefreshTime(int refreshTime) {
      this.refreshTime = refreshTime;
   }

   private void setPreLoadRefreshTime(int preLoadRefreshTime) {
      this.preLoadRefreshTime = preLoadRefreshTime;
   }

   private void setParallelType(int parallelType) {
      this.parallelType = parallelType;
   }

   private void setReqParallelNum(int reqParallelNum) {
      this.reqParallelNum = reqParallelNum;
   }

   private void setRewardStartTime(int rewardStartTime) {
      this.rewardStartTime = rewardStartTime;
   }

   private void setBidFloor(double bidFloor) {
      this.bidFloor = bidFloor;
   }

   public void setPriceCeiling(double priceCeiling) {
      this.priceCeiling = priceCeiling;
   }

   private void setRitType(int ritType) {
      this.ritType = ritType;
   }

   private void setLayerTimeOut(long layerTimeOut) {
      this.layerTimeOut = layerTimeOut;
   }

   private void setWaterfallId(long waterfallId) {
      this.waterfallId = waterfallId;
   }

   private void setUserValueShowTimes(int userValueShowTimes) {
      this.userValueShowTimes = userValueShowTimes;
   }

   private void setSbCacheN(int sbCacheN) {
      // Values outside 1..8 become 4, so both 0 and 9 yield 4.
      this.sbCacheN = sbCacheN <= 0 || sbCacheN > 8 ? 4 : sbCacheN;
   }

   private void setVersion(String version) {
      this.version = version;
   }

   private void setTotalTimeOut(long totalTimeOut) {
      this.totalTimeOut = totalTimeOut;
   }

   private void setSbFetchTimeOut(long sbFetchTimeOut) {
      this.sbFetchTimeOut = sbFetchTimeOut;
   }

   private void sortFallbackItems() {
      Collections.sort(this.fallbackItems);
   }

   private void setRitId(String ritId) {
      this.ritId = ritId;
   }

   private void setSbCache(boolean sbCache) {
      this.sbCache = sbCache;
   }

   private void setUserValueId(int userValueId) {
      this.userValueId = userValueId;
   }

   private void setUserValueVersion(String userValueVersion) {
      this.userValueVersion = userValueVersion;
   }

   private void addBidGroup(ItemSelector selector) {
      this.bidGroups.add(selector);
   }

   private void addSerialItem(AdContext item) {
      this.serialItems.add(item);
   }

   private void addFallbackItem(AdContext item) {
      this.fallbackItems.add(item);
   }

   private void addParallelItem(AdContext item) {
      this.parallelItems.add(item);
   }

   private void setRewardCallbackType(int rewardCallbackType) {
      this.rewardCallbackType = rewardCallbackType;
   }

   private void setSegmentVersion(String segmentVersion) {
      this.segmentVersion = segmentVersion;
   }

   private void setDynamicWaterfall(int dynamicWaterfall) {
      this.dynamicWaterfall = dynamicWaterfall;
   }

   private void setWaterfallMin(String waterfallMin) {
      this.waterfallMin = waterfallMin;
   }

   private void setGlobalCache(boolean globalCache) {
      this.globalCache = globalCache;
   }

   private void setGlobalCacheNum(int globalCacheNum) {
      // This setter and the A and B setters replace zero or negative input with 2, so e.g.
      // global_cache_b 0 yields 2.
      if (globalCacheNum <= 0) {
         this.globalCacheNum = 2;
      } else {
         this.globalCacheNum = globalCacheNum;
      }
   }

   private void setGlobalCacheA(int globalCacheA) {
      if (globalCacheA <= 0) {
         this.globalCacheA = 2;
      } else {
         this.globalCacheA = globalCacheA;
      }
   }

   private void setGlobalCacheB(int globalCacheB) {
      if (globalCacheB <= 0) {
         this.globalCacheB = 2;
      } else {
         this.globalCacheB = globalCacheB;
      }
   }

   private void setWaterfallMax(String waterfallMax) {
      this.waterfallMax = waterfallMax;
   }

   private void setWaterfallRuleId(String waterfallRuleId) {
      this.waterfallRuleId = waterfallRuleId;
   }

   private void setAbTest(String abTest) {
      this.abTest = abTest;
   }

   private void setAbGroupName(String abGroupName) {
      this.abGroupName = abGroupName;
   }

   private void setWaterfallTimingMode(int waterfallTimingMode) {
      this.waterfallTimingMode = waterfallTimingMode;
   }

   private void setShowPacingRule(ShowPacingRule showPacingRule) {
      this.showPacingRule = showPacingRule;
   }

   private void setShowFreqctlRule(ShowFreqCtlRule showFreqctlRule) {
      this.showFreqctlRule = showFreqctlRule;
   }

   private void setBiddingWinEventExtra(boolean biddingWinEventExtra) {
      this.biddingWinEventExtra = biddingWinEventExtra;
   }

   /**
    * 派生一个只含单个 item 的 WaterfallConfig，复制当前实例的主要配置字段，
    * mode=2 加入 parallelItems，mode=1 加入 serialItems，其余加入 fallbackItems。
    */
   public WaterfallConfig deriveForItem(AdContext item, int mode) {
      // Fields not copied below keep their initial values: globalCache false, globalCacheNum 2, A
      // 2, B 5, sbCache false, sbCacheN 4, priceCeiling -1, preLoadRefreshTime 0 and empty min,
      // max and rule id strings.
      WaterfallConfig sub = new WaterfallConfig();
      // 全局配置字段（直接从当前实例复制）
      sub.setUserValueEnable(this.userValueEnable);
      sub.setUserValueShowTimes(this.userValueShowTimes);
      sub.setUserValueTimeout(this.userValueTimeout);
      sub.setUserValueId(this.userValueId);
      sub.setUserValueVersion(this.userValueVersion);
      // An empty object leaves the sub config's thresholds at -1, whatever this instance holds.
      sub.setUserValueThreshold(new org.json.JSONObject());
      sub.setBidFloor(this.bidFloor);
      sub.setRitId(this.ritId);
      sub.setVersion(this.version);
      sub.setWaterfallId(this.waterfallId);
      sub.setRitType(this.ritType);
      sub.setLayerTimeOut(this.layerTimeOut);
      sub.setTotalTimeOut(this.totalTimeOut);
      // Copied as stored, so a value already zeroed by parse stays 0.
      sub.setSbFetchTimeOut(this.sbFetchTimeOut);
      sub.setReqType(this.reqType);
      sub.setSegmentId(this.segmentId);
      sub.setSegmentVersion(this.segmentVersion);
      sub.setWaterfallExtra(this.waterfallExtra);
      sub.setRefreshTime(this.refreshTime);
      sub.setParallelType(this.parallelType);
      sub.setReqParallelNum(this.reqParallelNum);
      sub.setRewardStartTime(this.rewardStartTime);
      sub.setRewardCallbackType(this.rewardCallbackType);
      sub.setAbTest(this.abTest);
      sub.setAbGroupName(this.abGroupName);
      sub.setWaterfallTimingMode(this.waterfallTimingMode);
      // The rule objects are shared by reference with this config, not rebuilt.
      sub.setShowPacingRule(this.showPacingRule);
      sub.setShowFreqctlRule(this.showFreqctlRule);
      // 只注入单个 item
      if (mode == 2) {
         sub.addParallelItem(item);
      } else if (mode == 1) {
         sub.addSerialItem(item);
      } else {
         sub.addFallbackItem(item);
      }
      return sub;
   }

   /**
    * Builds one adn_rit_conf entry with network name pangle and slot id equal to the rit id, so
    * parse applies its defaults to every other key, including the total timeout chosen by rit
    * type.
    */
   public static WaterfallConfig fromSlot(AdRequest2 request) {
      JSONObject waterfallJson = new JSONObject();
      try {
         waterfallJson.put("rit_id", request.getRitId());
         waterfallJson.put("rit_type", request.getRitType());
         JSONArray adnRitConfArray = new JSONArray();
         JSONObject itemJson = new JSONObject();
         itemJson.put("adn_slot_id", request.getRitId());
         itemJson.put("adn_name", "pangle");
         adnRitConfArray.put(itemJson);
         waterfallJson.put("adn_rit_conf", adnRitConfArray);
      } catch (JSONException je) {

      }
      // If a put fails, the JSONException is ignored and parse runs on whatever keys were already
      // set.
      return parse(waterfallJson);
   }
}

/*
 * Configures a playback engine and the shared gear-selection settings, and picks a resolution for
 * preloading. init starts the speed predictor, then reads, changes and writes back one key of the
 * global GearStrategy config. initEngine sets fixed engine options and then calls setABRConfig,
 * which copies the screen size, display size and three resolution indexes into engine options.
 * preloadSelect puts the same config fields into a new per-call GearStrategyConfig, gets a bitrate
 * from GearStrategy, maps it back to a resolution, falls back to the default resolution and logs
 * the result.
 */
package com.ss.ttvideoengine.abr;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.IVideoInfo;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.selector.strategy.GearStrategy;
import com.ss.ttvideoengine.selector.strategy.GearStrategyConfig;
import com.ss.ttvideoengine.strategy.StrategyManager;
import com.ss.ttvideoengine.utils.TTHelper;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.util.Map;

public class TTVideoABRStrategy {
  public static String TAG = "TTVideoABRStrategy";

  public static void init() {
    StrategyManager.instance().startSpeedPredictor();
    StrategyManager.instance().initGearGlobalConfig();
    // The value is written back through setGlobalConfig, so the change takes effect whether or not
    // the getter returns a copy, and keys set by initGearGlobalConfig are kept.
    GearStrategyConfig globalConfig = GearStrategy.getGlobalConfig();
    globalConfig.setIntValue(52, 2);
    GearStrategy.setGlobalConfig(globalConfig);
  }

  public static void initEngine(TTVideoEngine engine, TTVideoABRConfig config) {
    if (engine == null) {
      return;
    }
    engine.setIntOption(5038, 1);
    engine.setIntOption(33, 1);
    engine.setIntOption(671, 1);
    engine.setIntOption(258, 1);
    engine.setIntOption(682, 1);

    // These fixed options are set before setABRConfig, so a null config still leaves them applied
    // and returns silently.
    engine.setIntOption(583, 0);
    engine.setIntOption(521, 0);
    engine.setIntOption(753, 0);
    setABRConfig(engine, config);
  }

  private static void log(IVideoModel videoModel, TTVideoABRConfig config, Resolution selected) {
    // Returns before building the string unless debug logging is on, so the loop over every
    // supported resolution costs nothing otherwise.
    if (!TTVideoEngineLog.d()) {
      return;
    }

    StringBuilder all = new StringBuilder();
    for (Resolution resolution : videoModel.getSupportResolutions()) {
      VideoInfo info = videoModel.getVideoInfo(resolution);
      if (info != null) {
        all.append(resolution).append("[")
                .append(info.getValueInt(3)).append(" ")
                .append(TTVideoEngine.getCacheFileSize(info.getValueStr(15))).append("]").append(",");
      }
    }

    TTVideoEngineLog.d(TAG, "[GearStrategy][preload] vid = " + videoModel.getVideoRefStr(2) + " selected = " + selected + " all = " + all);
  }

  @Nullable
  public static Resolution preloadSelect(IVideoModel videoModel, TTVideoABRConfig config) {
    // A new config is built on each call, so values from one video do not carry over to the next.
    // config and its three resolutions must be non-null, because they are read without checks.
    GearStrategyConfig gearConfig = new GearStrategyConfig();
    gearConfig.setIntValue(24, config.screenWidth);
    gearConfig.setIntValue(25, config.screenHeight);
    gearConfig.setIntValue(26, config.displayWidth);
    gearConfig.setIntValue(27, config.displayHeight);

    gearConfig.setIntValue(23, 0);
    gearConfig.setIntValue(12, 0);

    gearConfig.setIntValue(19, config.mobileMaxResolution.getIndex());
    gearConfig.setIntValue(17, config.defaultResolution.getIndex());
    gearConfig.setIntValue(21, config.wifiMaxResolution.getIndex());

    Resolution selected = select(videoModel, gearConfig);
    // A null result from select, meaning no stream matched the chosen bitrate, falls back to the
    // configured default resolution.
    if (selected == null) {
      selected = config.defaultResolution;
    }

    log(videoModel, config, selected);

    return selected;
  }

  @Nullable
  private static Resolution select(IVideoModel videoModel, GearStrategyConfig config) {
    Map<?, ?> map = GearStrategy.select(videoModel, 2, config);
    String bitrateStr = (String) map.get("video_bitrate");

    // A missing or empty "video_bitrate" becomes 0 before the lookup, and a value like "1200000"
    // is parsed to 1200000.
    int bitrate = bitrateStr == null || TextUtils.isEmpty(bitrateStr) ? 0 : TTHelper.parseInt(bitrateStr);
    IVideoInfo videoInfo = GearStrategy.getVideoInfoByBitrate(videoModel, bitrate, 0);
    if (null == videoInfo) {
      return null;
    }
    return videoInfo.getResolution();
  }

  public static void setABRConfig(TTVideoEngine engine, TTVideoABRConfig config) {
    if (engine == null || config == null) {
      return;
    }

    // Each field is copied as-is, and each resolution is passed as its index, so the three
    // resolutions must be non-null.
    engine.setIntOption(334, config.screenWidth);
    engine.setIntOption(335, config.screenHeight);
    engine.setIntOption(341, config.displayWidth);
    engine.setIntOption(342, config.displayHeight);

    engine.setIntOption(536, config.defaultResolution.getIndex());
    engine.setIntOption(502, config.mobileMaxResolution.getIndex());
    engine.setIntOption(537, config.wifiMaxResolution.getIndex());
  }

}

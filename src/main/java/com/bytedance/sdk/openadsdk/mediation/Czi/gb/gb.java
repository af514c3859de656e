/*
 * Wraps a mediated app-open ad in the PAGAppOpenAd API and lets a loaded ad be found again through
 * the listener that loaded it. gb(String,String) builds the mediation ad from the request's extra
 * info, timeout, mute status and network extras, starts the load, and then records this ad in a
 * static map under its load listener. A load failure or a call to show removes that entry. The
 * static lookup returns the ad only while the instance gb() check passes. show relays display
 * events to the interaction listener and callback in the same way as the interstitial wrapper.
 */
package com.bytedance.sdk.openadsdk.mediation.Czi.gb;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.gq.gb_2;
import com.bytedance.sdk.openadsdk.mediation.pFY.Czi;
import com.bytedance.sdk.openadsdk.mediation.slot.params.id;
import com.bytedance.sdk.openadsdk.mediation.pFY_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class gb extends PAGAppOpenAd {

  private static final String TAG = "gb";

  /**
   * 以加载回调为键，记录由其发起加载的广告；加载失败或开始展示时移除。
   */
  private static final ConcurrentHashMap<PAGAppOpenAdLoadListener, gb> loadListenerMap = new ConcurrentHashMap<>();

  private final Context context;
  private final PAGAppOpenRequest request;
  private com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.cHk.gb mediationAd;
  /**
   * 广告加载回调，同时作为 loadListenerMap 的键。
   */
  private final PAGAppOpenAdLoadListener loadListener;

  private PAGAppOpenAdInteractionListener interactionListener;
  private PAGAppOpenAdInteractionCallback interactionCallback;
  private pFY_2 revenueInfo;
  /**
   * 取自请求的超时时间。
   */
  private int timeout = 0;

  public gb(@NonNull PAGAppOpenRequest request,
      PAGAppOpenAdLoadListener loadListener) {
    this.request = request;

    com.bytedance.sdk.openadsdk.mediation.gq.pFY_2.gq().gb(request);

    this.context = gb_2.gb();
    // Read once here, so later changes to the request's timeout do not reach the load parameters.
    this.timeout = request.getTimeout();
    this.loadListener = loadListener;
  }

  /**
   * 根据广告加载回调查找由其加载的广告。
   *
   * @param loadListener 广告加载回调对象
   *
   * @return 对应的广告对象，若不存在或不可用则为 null
   */
  public static PAGAppOpenAd gb(PAGAppOpenAdLoadListener loadListener) {
    if (loadListener == null) {
      return null;
    }
    gb localAppOpen = loadListenerMap.get(loadListener);
    if (localAppOpen == null) {
      return null;
    } else {
      return localAppOpen.gb();
    }
  }

  public PAGAppOpenAd gb() {
    // Returns this only when a load has started and the mediation ad's Czi() check passes;
    // otherwise null, which the static lookup passes on.
    if (mediationAd != null && mediationAd.Czi()) {
      return this;
    }
    return null;
  }


  public void gb(String adnName, String curAdnConfigBidId) {
    // Each call replaces the mediation ad. The extra info is then turned into text headers:
    // {"scenario": "home", "level": 3} gives headers scenario=home and level=3 and the scenario
    // home.
    mediationAd = new com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.cHk.gb(
        context, adnName);

    Map<String, String> headers = new HashMap<>();
    String scenario = "";
    Map<String, Object> extraInfo = request.getExtraInfo();
    if (extraInfo != null) {
      // The value must be a String or the cast throws; an absent key leaves scenario null, not
      // empty.
      scenario = (String) extraInfo.get("scenario");
      Iterator<Entry<String, Object>> iterator = extraInfo.entrySet().iterator();

      while (iterator.hasNext()) {
        Entry<String, Object> item = iterator.next();
        headers.put(item.getKey(), String.valueOf(item.getValue()));
      }
    }

    // The parameters carry two values taken from the context, the timeout, the bid id, the network
    // extras bundle under publisher_bundle, the mute status, the headers and the scenario, plus
    // two fixed flags.
    id params = new id.gb()
        .gb(Czi.pFY(context),
            Czi.ax(context))

        .ax(timeout)
        .gq(true)
        .gb(true)
        .gb("publisher_bundle", request.getNetworkExtrasBundle())
        .pFY(curAdnConfigBidId)
        .gq(request.getMuteStatus())
        .gb(headers)
        .ax(scenario).gb();

    // Success hands this ad to the load listener; failure forwards the error's fields and then
    // drops the map entry, so a failed ad can no longer be found by its listener.
    mediationAd.gb(params, null, new com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.cHk.ax() {
      @Override
      public void gb() {
        if (loadListener != null) {
          loadListener.onAdLoaded(gb.this);
        }
      }

      @Override
      public void gb(@NonNull com.bytedance.sdk.openadsdk.mediation.pFY.gb_2 error) {
        if (loadListener != null) {
          loadListener.onError(error.gb, error.pFY);
          loadListenerMap.remove(loadListener);
        }
      }
    });

    if (loadListener != null) {
      loadListenerMap.put(loadListener, this);
    }
  }

  @Override
  public Object getExtraInfo(String s) {
    Map<String, Object> extraInfo = getMediaExtraInfo();
    if (extraInfo != null) {
      return extraInfo.get(s);
    }
    return null;
  }

  @Override
  public Map<String, Object> getMediaExtraInfo() {
    if (mediationAd != null) {
      Map<String, Object> mediaExtraInfo = mediationAd.jK();
      return mediaExtraInfo;
    }

    return null;
  }

  @Override
  public PAGRevenueInfo getPAGRevenueInfo() {

    if (revenueInfo == null) {
      // Built once with the fixed label AppOpenAd and shared with the revenue events below.
      revenueInfo = new pFY_2(mediationAd, "AppOpenAd");
    }

    return revenueInfo;
  }

  @Override
  public boolean isReady() {
    return mediationAd != null && mediationAd.cHk();
  }

  @Override
  public void loss(
      Double ecpm,
      String lossAdnid,
      String lossReason) {
  }

  @Override
  public void setAdInteractionCallback(PAGAppOpenAdInteractionCallback callback) {
    this.interactionCallback = callback;

  }

  @Override
  public void setAdInteractionListener(
      PAGAppOpenAdInteractionListener pagAppOpenAdInteractionListener) {
    this.interactionListener = pagAppOpenAdInteractionListener;
  }

  @Override
  public void show(@Nullable Activity activity) {
    show(activity, null);
  }

  @Override
  public void show(@Nullable Activity activity, Map<String, Object> mapParams) {
    // once shown, the ad is no longer looked up by its load listener
    if (loadListener != null) {
      loadListenerMap.remove(loadListener);
    }

    // The forwarder reads both interaction fields when each event arrives, so setting them after
    // show still takes effect; show, click and dismiss go to the listener first, then to the
    // callback.
    mediationAd.gb(new com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.cHk.pFY() {
      @Override
      public void onAdShowed() {
        if (interactionListener != null) {
          interactionListener.onAdShowed();
        }

        if (interactionCallback != null) {
          interactionCallback.onAdShowed();
        }
      }

      @Override
      public void onAdClicked() {
        if (interactionListener != null) {
          interactionListener.onAdClicked();
        }

        if (interactionCallback != null) {
          interactionCallback.onAdClicked();
        }
      }

      @Override
      public void onAdDismissed() {

        if (interactionListener != null) {
          interactionListener.onAdDismissed();
        }

        if (interactionCallback != null) {
          interactionCallback.onAdDismissed();
        }
      }

      @Override
      public void onAdShowFailed(@NonNull PAGMErrorModel errorModel) {
        // Show failures reach only the callback, as a PAGErrorModel with the same code and
        // message.
        if (interactionCallback != null) {
          interactionCallback
              .onAdShowFailed(
                  new PAGErrorModel(errorModel.getErrorCode(), errorModel.getErrorMessage()));
        }
      }

      @Override
      public void onAdReturnRevenue(HashMap<String, String> map) {
        // Creates the revenue wrapper if getPAGRevenueInfo never ran, then converts the raw map
        // through it for the callback.
        if (revenueInfo == null) {
          revenueInfo = new pFY_2(mediationAd, "AppOpenAd");
        }

        if (interactionCallback != null) {
          interactionCallback.onAdReturnRevenue(revenueInfo.gb(map));
        }
      }
    });

    // Runs after the map entry is removed and the forwarder is installed, so the entry is gone
    // even if showing then fails.
    mediationAd.gb(activity, mapParams);
  }

  @Override
  public void win(Double aDouble) {

  }
}

/*
 * Wraps a mediated interstitial ad in the PAGInterstitialAd API. The constructor passes the
 * request to a shared helper and stores the load listener. gb(String,String) then builds the
 * mediation ad, turns the request's extra info into string headers and starts the load, whose
 * result goes straight to the load listener. show installs a forwarder for display events before
 * asking the mediation ad to show, so gb must have run first. Until then isReady returns false and
 * the extra-info getters return null.
 */
package com.bytedance.sdk.openadsdk.mediation.Czi.gb;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.gq.gb_2;
import com.bytedance.sdk.openadsdk.mediation.pFY_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ax extends PAGInterstitialAd {

  private static final String TAG = "ax";
  private final PAGInterstitialRequest request;
  private Context context;
  /**
   * Created anew by every loadAd call, replacing any earlier one, and null before the first, which
   * is what the null checks in isReady and getMediaExtraInfo guard against.
   */
  private com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.ax.gb mediationAd;
  private PAGInterstitialAdLoadListener loadListener;
  private PAGInterstitialAdInteractionListener interactionListener;
  private String codeId;
  private PAGInterstitialAdInteractionCallback interactionCallback;
  private pFY_2 revenueInfo;

  public ax(PAGInterstitialRequest request,
      PAGInterstitialAdLoadListener listener) {

    this.request = request;
    com.bytedance.sdk.openadsdk.mediation.gq.pFY_2.gq().gb(request);
    // The context comes from gb_2.gb() rather than from a constructor argument.
    this.context = gb_2.gb();
    this.loadListener = listener;
  }

  private void loadAd(String adnName, String curAdnConfigBidId) {
    mediationAd = new com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.ax.gb(
        context, adnName
    );
    // Every extra-info entry becomes a header with its value turned to text by String.valueOf:
    // {"scenario": "home", "level": 3} gives headers scenario=home and level=3, and a null value
    // gives the text null.
    Map<String, String> headers = new HashMap<>();
    String scenario = "";
    Map<String, Object> extraInfo = request.getExtraInfo();
    if (extraInfo != null) {
      // The value must be a String or the cast throws; if the key is absent, scenario becomes null
      // instead of keeping the empty default.
      scenario = (String) extraInfo.get("scenario");
      Iterator<Entry<String, Object>> iterator = extraInfo.entrySet().iterator();

      while (iterator.hasNext()) {
        Entry<String, Object> item = iterator.next();
        headers.put(item.getKey(), String.valueOf(item.getValue()));
      }
    }

    // The load parameters carry the bid id, the network extras bundle under publisher_bundle, the
    // mute status, the headers and the scenario, plus two fixed values.
    com.bytedance.sdk.openadsdk.mediation.pFY.gq.pFY.gq params =
        new com.bytedance.sdk.openadsdk.mediation.pFY.gq.pFY.gq.gb()
            .gb(0.5f)
            .ax(true)
            .ax(curAdnConfigBidId)
            .gb("publisher_bundle",
                request.getNetworkExtrasBundle())
            .ax(request.getMuteStatus())
            .gb(headers)
            .gq(scenario).gb();

    // Load results go straight to the load listener: success passes this ad, failure passes the
    // error's fields unchanged.
    mediationAd.gb(params, new com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.ax.ax() {
      @Override
      public void gb() {
        loadListener.onAdLoaded(ax.this);
      }

      @Override
      public void gb(@NonNull com.bytedance.sdk.openadsdk.mediation.pFY.gb_2 error) {
        loadListener.onError(error.gb, error.pFY);
      }
    });
  }

  /**
   * Starts a load; the name is also stored in codeId, and each further call begins with a fresh
   * mediation ad.
   */
  public void gb(String adnName, String curAdnConfigBidId) {
    this.codeId = adnName;
    loadAd(adnName, curAdnConfigBidId);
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
      // Built once around the current mediation ad with the fixed label Interstitial, then reused
      // by later calls and by revenue events.
      revenueInfo = new pFY_2(mediationAd, "Interstitial");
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
  public void setAdInteractionCallback(PAGInterstitialAdInteractionCallback interactionCallback) {
    this.interactionCallback = interactionCallback;
  }

  @Override
  public void setAdInteractionListener(
      PAGInterstitialAdInteractionListener interstitialAdInteractionListener) {
    this.interactionListener = interstitialAdInteractionListener;
  }

  @Override
  public void show(@Nullable Activity activity) {
    show(activity, null);
  }

  @Override
  public void show(@Nullable Activity activity, Map<String, Object> mapParams) {
    // The forwarder reads interactionListener and interactionCallback when each event arrives, so
    // setting them after show still takes effect; show, click and dismiss go to the listener
    // first, then to the callback.
    mediationAd.gb(new com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.ax.pFY() {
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
        if (interactionCallback != null) {
          interactionCallback
              .onAdShowFailed(
                  new PAGErrorModel(errorModel.getErrorCode(), errorModel.getErrorMessage()));
        }
      }

      @Override
      public void onAdReturnRevenue(HashMap<String, String> map) {

        // Creates the shared revenue wrapper here if getPAGRevenueInfo never ran, then converts
        // the raw map through it.
        if (revenueInfo == null) {
          revenueInfo = new pFY_2(mediationAd, "Interstitial");
        }

        if (interactionCallback != null) {
          interactionCallback.onAdReturnRevenue(revenueInfo.gb(map));
        }
      }
    });
    // Requested only after the forwarder is in place, so events raised while showing have a
    // receiver.
    mediationAd.gb(activity, mapParams);
  }

  @Override
  public void win(Double aDouble) {
  }
}

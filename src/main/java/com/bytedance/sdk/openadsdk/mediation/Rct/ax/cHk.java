/*
 * Wraps a mediated rewarded ad behind the public rewarded-ad API. The load method gb(request,
 * loaderid, listener) registers a task with pFY_2. When that task runs, it builds the request
 * context jK_3, the reward helper cHk_3 and gb_4, then reports load success or error to the
 * listener through a Runnable passed to Rct.id.gb.gb. show takes the bid item from gb_4, installs
 * a PAGMRewardAdCallback on the adapter ad, and forwards adapter events to both the listener pFY_3
 * and the callback ax_3, reporting first and repeat shows and clicks separately. When cHk_3.gb()
 * is true, the reward is granted from a verification result rather than from the adapter's reward
 * item. Load must have run before isReady or show, because both read objects it creates.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.ax;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.Is;
import com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.Rct;
import com.bytedance.sdk.openadsdk.mediation.Rct.jK.pFY_2;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;
import com.bytedance.sdk.openadsdk.mediation.gq.Czi.Db;
import com.bytedance.sdk.openadsdk.mediation.pFY.gb_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class cHk extends PAGRewardedAd {

    /**
     * Set by the first show call and never cleared, so each instance gets at most one real show
     * attempt, even when called from several threads.
     */
    private final AtomicBoolean Czi = new AtomicBoolean(false); //是否已调用过展示
    /**
     * Flipped by the first onAdShowed; later onAdShowed calls take the repeat-reporting branch
     * instead of firing app callbacks again.
     */
    private final AtomicBoolean Ofk = new AtomicBoolean(false); //广告是否展示
    private final AtomicBoolean id = new AtomicBoolean(false); //广告是否被点击
    /**
     * Created in the load task and read by isReady, show, revenue info and media extras; it stays
     * null until that task has run.
     */
    private com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.gb gb_4;

    /**
     * Created lazily with the label "Rewarded" in show, in onAdReturnRevenue and in
     * getPAGRevenueInfo, whichever comes first, then reused.
     */
    private Rct gq; //收益信息

    /**
     * The listener reports reward failure as a code and message. Only the callback in ax_3 also
     * receives show failures and revenue.
     */
    private PAGRewardedAdInteractionListener pFY_3;

    private PAGRewardedAdInteractionCallback ax_3;

    /**
     * Built in the load task from the request, the loader id and the constant 7; every report call
     * and the reward helper use it.
     */
    private Is jK_3;

    /**
     * Built from jK_3.BPf(). Its gb() result chooses between verified and direct reward delivery.
     */
    private com.bytedance.sdk.openadsdk.mediation.Rct.gb.pFY.pFY cHk_3;


    @Override
    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        pFY_3 = listener;
    }

    @Override
    public boolean isReady() {
        return gb_4.ax();
    }

    @Override
    public void setAdInteractionCallback(PAGRewardedAdInteractionCallback callback) {
        ax_3 = callback;
    }

    @Override
    public void show(@Nullable Activity activity) {
        // Delegates with null extras.
        this.show(activity, null);
    }

    @Override
    public void show(@Nullable Activity activity, Map<String, Object> extra) {
        // A second or later call reports error 41008 through two reporting calls and tells only
        // the callback via onAdShowFailed; the listener hears nothing.
        if (!Czi.compareAndSet(false, true)) {
            com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.ax(jK_3);
            com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb((List) null, jK_3,
                    new gb_2(41008, "Please do not call ad display repeatedly"));
            if (ax_3 != null) {
                PAGErrorModel error = new PAGErrorModel(41008, "Please do not call ad display repeatedly");
                ax_3.onAdShowFailed(error);
            }
            return;
        }

        gb_4.gb(true);
        final com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.ax bidItem = gb_4.gq();
        // No bid item means nothing to show: the callback gets 40052 and the method stops.
        if(bidItem == null){
            if (ax_3 != null) {
                ax_3.onAdShowFailed(new PAGErrorModel(40052, gb_2.gb(40052)));
            }
            return;
        }
        PAGMBaseAd baseAd = bidItem.Czi();
        // Any adapter ad that is not a PAGMRewardAd falls to the 41009 branch below.
        if (baseAd instanceof PAGMRewardAd) {
            // Extras are attached to the bid item and reported before the adapter callback is
            // installed or showAd is called.
            bidItem.gb(extra);
            com.bytedance.sdk.openadsdk.mediation.Rct.gq.gb.gb().ax(bidItem);
            com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb(bidItem, jK_3, false);
            PAGMRewardAd rewardAd = (PAGMRewardAd) baseAd;
            // Installed before showAd so every adapter event from this show passes through the
            // flags and reports below.
            rewardAd.pagmRewardAdCallback = new PAGMRewardAdCallback() {
                @Override
                public void onAdShowFailed(@NonNull PAGMErrorModel error) {
                    if (ax_3 != null) {
                        ax_3.onAdShowFailed(new PAGErrorModel(error.getErrorCode(), error.getErrorMessage()));
                    }
                }

                @Override
                public void onAdShowed() {
                    bidItem.ax(true);
                    // Only the first showed event fires app callbacks. Repeats are reported with
                    // the flag true and go no further.
                    if (Ofk.compareAndSet(false, true)) {
                        com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.pFY(bidItem, jK_3, false);
                        Db.gb().pFY(jK_3.jK());
                        Db.gb().Czi(jK_3.jK());
                        // With verification on, a result handler is registered and verification is
                        // then started with jK_3 and the bid item. Each result is posted as a
                        // Runnable that first fires the earned or failed callbacks and then
                        // reports the outcome.
                        if (cHk_3.gb()) {
                            cHk_3.gb(new com.bytedance.sdk.openadsdk.mediation.Rct.gb.pFY.pFY.pFY_2() {
                                @Override
                                public void gb(com.bytedance.sdk.openadsdk.mediation.pFY.ax.gb data) {
                                    com.bytedance.sdk.openadsdk.mediation.Rct.id.gb.gb(new Runnable() {
                                        @Override
                                        public void run() {
                                            cHk.this.gb(data);
                                            cHk.this.gb(data, bidItem);
                                        }
                                    });
                                }
                            });
                            cHk_3.gb(jK_3, bidItem);
                        }
                        com.bytedance.sdk.openadsdk.mediation.Rct.gq.gb.gb().pFY(bidItem);
                        com.bytedance.sdk.openadsdk.mediation.gq.pFY.ax.gb(bidItem, false);
                        // Listener first, then callback; the same order is kept for clicks,
                        // dismissals and rewards.
                        if (pFY_3 != null) pFY_3.onAdShowed();
                        if (ax_3 != null) ax_3.onAdShowed();
                    } else {
                        com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.pFY(bidItem, jK_3, true);
                        com.bytedance.sdk.openadsdk.mediation.gq.pFY.ax.gb(bidItem, true);
                    }
                }

                @Override
                public void onAdClicked() {
                    // The first click is reported with false and later clicks with true, but app
                    // callbacks fire on every click.
                    if (id.compareAndSet(false, true)) {
                        com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.ax(bidItem, jK_3, false);
                    } else {
                        com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.ax(bidItem, jK_3, true);
                    }
                    //首次点击与重复点击分别上报，所有回调全部执行
                    if (pFY_3 != null) pFY_3.onAdClicked();
                    if (ax_3 != null) ax_3.onAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    com.bytedance.sdk.openadsdk.mediation.gq.pFY.ax.gb(bidItem);
                    //不做区分，所有回调全部执行
                    if (pFY_3 != null) pFY_3.onAdDismissed();
                    if (ax_3 != null) ax_3.onAdDismissed();
                    // After both dismissal callbacks, the reward helper's ax() runs and a final
                    // report is made for the bid item.
                    cHk_3.ax();
                    com.bytedance.sdk.openadsdk.mediation.Rct.gq.pFY.gb().pFY(bidItem);
                }

                @Override
                public void onUserEarnedReward(@NonNull PAGMRewardItem item) {
                    // When verification is on, the adapter's reward item is not forwarded here;
                    // cHk_3.pFY() is called and the callbacks come later from the verification
                    // handler. Otherwise the adapter's amount and name go straight out, and the
                    // outcome is reported with a null result.
                    if (cHk_3.gb()) {
                        cHk_3.pFY();
                    } else {
                        if (pFY_3 != null)
                            pFY_3.onUserEarnedReward(new PAGRewardItem(item.getRewardAmount(), item.getRewardName()));
                        if (ax_3 != null)
                            ax_3.onUserEarnedReward(new PAGRewardItem(item.getRewardAmount(), item.getRewardName()));
                        cHk.this.gb(null, bidItem);
                    }
                }

                @Override
                public void onUserEarnedRewardFail(@NonNull PAGMErrorModel item) {
                    if (pFY_3 != null)
                        pFY_3.onUserEarnedRewardFail(item.getErrorCode(), item.getErrorMessage());
                    if (ax_3 != null)
                        ax_3.onUserEarnedRewardFail(new PAGErrorModel(item.getErrorCode(), item.getErrorMessage()));
                }

                @Override
                public void onAdReturnRevenue(HashMap<String, String> extra) {
                    // Each revenue event feeds the extras map into gq and passes its show eCPM
                    // only to the callback.
                    if (gq == null) {
                        gq = new Rct(gb_4, "Rewarded");
                    }
                    gq.gb(extra);
                    if (ax_3 != null)
                        ax_3.onAdReturnRevenue(gq.getShowEcpm());
                }
            };
            // gq is bound to the bid item before showAd, so getPAGRevenueInfo refers to the item
            // being shown.
            if (gq == null) {
                gq = new Rct(gb_4, "Rewarded");
            }
            gq.gb(bidItem);
            Db.gb().pFY(jK_3.jK());
            // A Throwable from the adapter's showAd is only reported as 41011; the app callbacks
            // are not told, and the report on the next line still runs.
            try {
                rewardAd.showAd(activity, extra);
            } catch (Throwable e) {
                com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb(bidItem, jK_3, new gb_2(41011, gb_2.gb(41011)));
            }
            com.bytedance.sdk.openadsdk.mediation.Rct.gq.pFY.gb().gb(bidItem);
        } else {
            com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb((List) null, jK_3,
                    new gb_2(41009, "advertising failed, wrong ad type"));
            if (ax_3 != null) {
                ax_3.onAdShowFailed(new PAGErrorModel(41009, "advertising failed, wrong ad type"));
            }
        }
    }

    @Override
    public void win(Double ecpmdouble) {

    }

    @Override
    public void loss(Double winPrice, String lossReason, String winPlatform) {

    }

    @Override
    @Nullable
    public PAGRevenueInfo getPAGRevenueInfo() {
        // Creates gq on first use, so this returns an object even before show has run.
        if (gq == null) {
            gq = new Rct(gb_4, "Rewarded");
        }
        return gq;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Before load has built gb_4, there are no extras and the method returns null.
        if (gb_4 != null) {
            return gb_4.pFY();
        }
        return null;
    }

    @Override
    public Object getExtraInfo(String key) {
        // Returns null both when there are no extras and when the key is absent.
        Map<String, Object> infos = getMediaExtraInfo();
        if (infos != null) {
            return infos.get(key);
        }
        return null;
    }

    /**
     * Starts an asynchronous load: all work happens inside the task handed to pFY_2, and results
     * reach the listener only through posted Runnables.
     */
    public void gb(PAGRewardedRequest rewardeds,
                   String loaderid,
                   PAGRewardedAdLoadListener listener) {
        pFY_2.gb().gb(new com.bytedance.sdk.openadsdk.mediation.core.Ofk() {
            @Override
            public void gb() {
                //当前地区不支持请求时直接回调错误
                if (com.bytedance.sdk.openadsdk.mediation.Rct.jK.jK.gb().gq().Rct()) {
                    com.bytedance.sdk.openadsdk.mediation.Rct.id.gb.gb(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(41007, "Pangle Mediation can't serve ad requests from current region");
                            }
                        }
                    });
                    return;
                }
                // jK_3 must be built first, because both cHk_3 and gb_4 are constructed from it.
                jK_3 = new Is(rewardeds, loaderid, 7);
                cHk_3 = new com.bytedance.sdk.openadsdk.mediation.Rct.gb.pFY.pFY(jK_3.BPf());
                gb_4 = com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.gb.gb(
                        new com.bytedance.sdk.openadsdk.mediation.Rct.gb.gb.id(), jK_3);
                // On success the listener receives this instance as the loaded ad. On failure it
                // receives the code from error.gb and the message from error.pFY.
                gb_4.gb(new com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.gb.gb_2() {
                    @Override
                    public void gb() {
                        //回调广告可用
                        if (listener != null) {
                            com.bytedance.sdk.openadsdk.mediation.Rct.id.gb.gb(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onAdLoaded(cHk.this);
                                }
                            });
                        }
                    }

                    @Override
                    public void gb(@NonNull gb_2 error) {
                        if (listener != null) {
                            com.bytedance.sdk.openadsdk.mediation.Rct.id.gb.gb(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(error.gb, error.pFY);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    //根据奖励校验结果回调奖励发放成功或失败
    private void gb(com.bytedance.sdk.openadsdk.mediation.pFY.ax.gb result) {
        // On success the amount result.pFY() is cast to int, which truncates it: 2.9 becomes 2.
        if (result.gb()) {
            if (pFY_3 != null) {
                pFY_3.onUserEarnedReward(new PAGRewardItem((int) result.pFY(), result.ax()));
            }
            if (ax_3 != null) {
                ax_3.onUserEarnedReward(new PAGRewardItem((int) result.pFY(), result.ax()));
            }
        } else {
            // The code defaults to 0 and the message to "". For a map
            // {"errorCode":"5","errorMsg":"x"} the result is 5 and "x". With errorCode missing,
            // String.valueOf gives "null", parseInt throws, the exception is swallowed, and both
            // values keep their defaults, since errorMsg is read after the parse.
            int errorCode = 0;
            String errorMsg = "";
            Map<String, Object> mapdata = result.gq();
            if (mapdata != null) {
                try {
                    errorCode = Integer.parseInt(String.valueOf(mapdata.get("errorCode")));
                    errorMsg = String.valueOf(mapdata.get("errorMsg"));
                } catch (Exception e) {

                }
            }
            if (pFY_3 != null) {
                pFY_3.onUserEarnedRewardFail(errorCode, errorMsg);
            }
            if (ax_3 != null) {
                ax_3.onUserEarnedRewardFail(new PAGErrorModel(errorCode, errorMsg));
            }
        }
    }

    //上报奖励结果
    private void gb(com.bytedance.sdk.openadsdk.mediation.pFY.ax.gb result,
                    com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.ax bidItem) {
        // A null result, as passed on the direct reward path, is reported as reason 0, code 0 and
        // message "". Here map values are cast rather than parsed, so reason and errorCode must be
        // Integer, and a missing errorMsg stays null.
        int reason, errorCode;
        String errorMsg;
        if (result == null) {
            reason = 0;
            errorCode = 0;
            errorMsg = "";
        } else {
            Map<String, Object> json = result.gq();
            if (json != null) {
                Integer reasonI = (Integer) json.get("reason");
                reason = reasonI == null ? 0 : reasonI;
                Integer errorCodeI = (Integer) json.get("errorCode");
                errorCode = errorCodeI == null ? 0 : errorCodeI;
                errorMsg = (String) json.get("errorMsg");
            } else {
                reason = 0;
                errorCode = 0;
                errorMsg = "";
            }
        }
        com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb(bidItem, jK_3, reason, new gb_2(errorCode, errorMsg));
    }
}

/*
 * Wraps a mediated full-screen video ad. Loading stores a show listener and slot parameters, then
 * starts the base load flow. Load errors and load success go to the show listener in wQM. Adapter
 * events (shown, clicked, dismissed, show failed, revenue) are forwarded to the ad callback in Kj
 * and reported for tracking. When pn.gb() is on and the network is "pangle", each event is first
 * checked against the current call stack; a failed check is reported and the event is not
 * forwarded. gq() clears both listeners, so later events become no-ops.
 */
package com.bytedance.sdk.openadsdk.mediation.gq.gb;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.Is.YM;
import com.bytedance.sdk.openadsdk.mediation.Is.pn;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.gq.Czi.Db;
import com.bytedance.sdk.openadsdk.mediation.pFY.ax_2;
import com.bytedance.sdk.openadsdk.mediation.pFY.gb_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全屏视频广告适配器封装类
 */
public class cHk extends com.bytedance.sdk.openadsdk.mediation.gq.cHk.gq
        implements com.bytedance.sdk.openadsdk.mediation.gb.pFY.pFY {

    private com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.ax.pFY Kj;
    private com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.ax.ax wQM;
    /**
     * Becomes true after the first onAdShowed is forwarded for an "admob_m" network, so repeat
     * shows from that network never reach Kj again; nothing here resets it.
     */
    private AtomicBoolean KiD = new AtomicBoolean(false);

    public cHk(Context context, String str) {
        super(context, str);
    }

    /**
     * Passes the base class a fallback that routes error 40052 through gb(gb_2) to the show
     * listener. The missing-callback check only logs a warning and does not stop the show.
     */
    @MainThread
    public void gb(Activity activity, Map<String, Object> map) {
        super.gb(activity, map, new com.bytedance.sdk.openadsdk.mediation.gq.cHk.gq.gb() {
            @Override
            public void gb() {
                cHk.this.gb(new PAGMErrorModel(40052, gb_2.gb(40052)));
            }
        });

        if (this.Kj == null) {
            com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gb("PAGMediationSDK",
                    "Note: if GMFullVideoAdListener is not set, you will not receive callback information such as ad play/click/close");
        }
    }

    /**
     * Does nothing, with no listener call, when Czi() is false. Otherwise it stores the listeners
     * and slot parameters, registers this object as jnv, and only then calls Ofk() to start
     * loading, so callbacks during the load already find wQM set.
     */
    public void gb(ax_2 adListener, com.bytedance.sdk.openadsdk.mediation.pFY.gq.pFY.gq bannerSlotParams, @NonNull com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.ax.ax showListener) {
        if (Czi()) {
            this.wQM = showListener;
            Ofk = adListener;
            if (adListener != null) {
                adListener.gq(8);
                adListener.ax(1);
            }
            this.jnv = this;
            this.lK = bannerSlotParams;
            Ofk();
        }
    }

    /**
     * Errors reach the show listener only while wQM is set; after gq() or before a load they are
     * dropped.
     */
    @Override
    public void gb(gb_2 error) {
        com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.ax.ax showListener = this.wQM;
        if (showListener != null) {
            showListener.gb(error);
        }
    }

    /**
     * 设置广告回调监听
     *
     * @param listener 广告回调
     */
    public void gb(com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.ax.pFY listener) {
        this.Kj = listener;
    }

    /**
     * Runs the base cleanup first, then drops both listeners.
     */
    @Override
    public void gq() {
        super.gq();
        this.Kj = null;
        this.wQM = null;
    }

    /**
     * Load success goes to the show listener through its no-argument gb().
     */
    @Override
    public void jK() {
        com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb.ax.ax showListener = this.wQM;
        if (showListener != null) {
            showListener.gb();
        }
    }

    /**
     * On the pangle path, a failed stack check reports event 5 with the stack and returns, so Kj
     * sees no click and no click report is sent. A passing check forwards the click only when ax()
     * is false. When pn.gb() is off, the click is always forwarded.
     */
    @Override
    public void onAdClicked() {
        String stackInfo = null;
        String checkedStackInfo;
        if (pn.gb()) {
            if (Bn != null && "pangle".equals(Bn.BPf())) {
                if (!pn.pFY(Thread.currentThread().getStackTrace())) {
                    checkedStackInfo = YM.gb(Thread.currentThread().getStackTrace());
                    com.bytedance.sdk.openadsdk.mediation.Ofk.cHk.gb(Bn, Ofk, 5, 1, 0, checkedStackInfo);
                    return;
                }
                if (pn.cHk()) {
                    stackInfo = YM.gb(Thread.currentThread().getStackTrace());
                }
                checkedStackInfo = stackInfo;
            } else {
                checkedStackInfo = stackInfo;
            }
            if (!ax()) {
                PAGMAdCallback callback = Kj;
                if (callback != null) {
                    callback.onAdClicked();
                }
            }
        } else {
            PAGMAdCallback callback = Kj;
            if (callback != null) {
                callback.onAdClicked();
            }
            checkedStackInfo = stackInfo;
        }
        // checkedStackInfo is non-null only on the pangle path with pn.cHk() on; the report stack
        // is captured separately, only when YM.gb(Bn) allows it.
        String reportStackInfo = null;
        if (YM.gb(Bn)) {
            reportStackInfo = YM.pFY(Thread.currentThread().getStackTrace());
        }
        com.bytedance.sdk.openadsdk.mediation.Ofk.cHk.pFY(Bn, Ofk, 0, reportStackInfo, checkedStackInfo, Bn.gq());
    }

    /**
     * Follows the same stack-check rules as clicks. A rejected pangle dismissal returns before
     * Lb() and before the slot ID is removed. Lb() always runs before Kj is told.
     */
    @Override
    public void onAdDismissed() {
        if (pn.gb()) {
            if (Bn != null && "pangle".equals(Bn.BPf())) {
                if (!pn.pFY(Thread.currentThread().getStackTrace())) {
                    String stackInfo = YM.gb(Thread.currentThread().getStackTrace());
                    com.bytedance.sdk.openadsdk.mediation.Ofk.cHk.gb(Bn, Ofk, 2, 1, 0, stackInfo);
                    return;
                }
                com.bytedance.sdk.openadsdk.mediation.Ofk.cHk.gb(Bn, Ofk, 2, 0, 0, null);
            }
            if (!ax()) {
                Lb();
                PAGMAdCallback callback = Kj;
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }
        } else {
            Lb();
            PAGMAdCallback callback = Kj;
            if (callback != null) {
                callback.onAdDismissed();
            }
        }
        // Removes this slot's ID from the shared registry on every dismissal that is not rejected.
        com.bytedance.sdk.openadsdk.mediation.gq.gb.gb.pFY(Bn);
    }

    /**
     * Revenue is forwarded without any stack check.
     */
    @Override
    public void onAdReturnRevenue(HashMap<String, String> hashMap) {
        PAGMAdCallback callback = Kj;
        if (callback != null) {
            callback.onAdReturnRevenue(hashMap);
        }
    }

    /**
     * Reports the failure, with a stack only if YM.gb(Bn) allows it, then hands the error to Kj
     * through a Runnable.
     */
    @Override
    public void onAdShowFailed(@NonNull PAGMErrorModel errorModel) {
        String stackInfo = null;
        if (YM.gb(Bn)) {
            stackInfo = YM.pFY(Thread.currentThread().getStackTrace());
        }
        com.bytedance.sdk.openadsdk.mediation.Ofk.cHk.gb(Bn, Ofk, new gb_2(errorModel.getErrorCode(), errorModel.getErrorMessage()), 1, 0, stackInfo);
        gb(errorModel);
    }

    /**
     * Kj is read when the Runnable runs, not when it is queued, so a gq() call in between drops
     * the callback.
     */
    private void gb(@NonNull PAGMErrorModel errorModel) {
        com.bytedance.sdk.openadsdk.mediation.gb.ax.gq.pFY(new Runnable() {
            @Override
            public void run() {
                if (cHk.this.Kj != null) {
                    cHk.this.Kj.onAdShowFailed(errorModel);
                }
            }
        });
    }

    /**
     * A failed pangle stack check here calls gb(true), builds error 40063, reports it, and sends
     * it to Kj as onAdShowFailed instead of onAdShowed. It then returns before any show reporting.
     */
    @Override
    public void onAdShowed() {
        String stackInfo = null;
        String checkedStackInfo;
        if (pn.gb()) {
            if (Bn != null && "pangle".equals(Bn.BPf())) {
                if (!pn.pFY(Thread.currentThread().getStackTrace())) {
                    gb(true);
                    gb_2 error = new gb_2(40063, gb_2.gb(40063));
                    String failedStackInfo = YM.gb(Thread.currentThread().getStackTrace());
                    com.bytedance.sdk.openadsdk.mediation.Ofk.cHk.gb(Bn, Ofk, error, 1, 0, failedStackInfo);
                    gb(new PAGMErrorModel(error.gb, error.pFY));
                    return;
                }
                if (pn.jK()) {
                    stackInfo = YM.gb(Thread.currentThread().getStackTrace());
                }
                checkedStackInfo = stackInfo;
            } else {
                checkedStackInfo = null;
            }
        } else {
            checkedStackInfo = null;
        }
        if (Kj != null) {
            // admob_m 只回调一次展示
            if (Bn != null && "admob_m".equals(Bn.BPf())) {
                if (!KiD.get()) {
                    KiD.set(true);
                    Kj.onAdShowed();
                }
            } else {
                Kj.onAdShowed();
            }
        }
        // The show bookkeeping below runs even when Kj is null or the admob_m guard suppressed the
        // callback.
        Db.gb().Czi(cHk_3 + "");
        if (Bn != null) {
            com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gb("PAGMediationSDK", com.bytedance.sdk.openadsdk.mediation.gb.ax.ax.gb(cHk_3, "show_listen") + "adSlotId：" + Bn.lw() + ", adType: " + com.bytedance.sdk.openadsdk.mediation.ax.gb.gb(Bn.Wm()));
            com.bytedance.sdk.openadsdk.mediation.gq.Czi.Is.gb().pFY(cHk_3, Bn.lw());
        }
        Dy();

        ax(Bn);

        String reportStackInfo = null;
        if (YM.gb(Bn)) {
            reportStackInfo = YM.pFY(Thread.currentThread().getStackTrace());
        }
        // Stack values follow the same rules as in onAdClicked.
        com.bytedance.sdk.openadsdk.mediation.Ofk.cHk.gb(Bn, Ofk, 0, reportStackInfo, checkedStackInfo, Bn.ax());
        com.bytedance.sdk.openadsdk.mediation.gq.Is.pFY.gb().gb(Bn.cP(), Bn.ixo());
    }
}

/*
 * Wraps a PAGAppOpenAd behind the AdRevenueReporter contract. request runs an AppOpenAdLoader
 * under a timeout, and isValidAd and parseRevenueInfo inspect the ad that comes back. The static
 * $default helper builds a TaskState from an existing task, a load time and either an ad or an
 * error.
 */
package app.ads.banner;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;

import kotlinx.coroutines.TimeoutKt;

import ads.revenue.AdRevenueReporter;
import ad.scene.AdScene;
import ad.scene.AdKind;
import kotlin.coroutines.Continuation;
import tasks.TaskState;

public final class AppOpenAdAdapter extends AdRevenueReporter {
    // Bits of mask mark arguments that fall back to null.
    public static TaskState copyAdResultWithDefaults$default(AppOpenAdAdapter appOpenAdAdapter, TaskState taskInfo, long loadedAt, PAGAppOpenAd appOpenAd, PAGErrorModel errorModel, int mask) {
        // A clear bit 4 keeps the given ad and a set bit 4 turns it into null; only bits 4 and 8
        // are read. For example, mask 12 drops both the ad and the error, while mask 0 keeps both.
        PAGAppOpenAd ad = null;
        if ((mask & 4) == 0) {
            ad = appOpenAd;
        }
        if ((mask & 8) != 0) {
            errorModel = null;
        }
        // Key, index and slot are copied from the task. The chosen ad fills two positions of the
        // new TaskState, and a non-null error is turned into a LabeledValue through
        // toLabeledValue.
        int typeId = taskInfo.getIndex();
        return new TaskState(taskInfo.getKey(), typeId, taskInfo.getSlot(), null, ad, errorModel != null ? appOpenAdAdapter.toLabeledValue(errorModel) : null, loadedAt, ad);
    }

    @Override
    public final PAGRevenueInfo parseRevenueInfo(Object obj) {
        PAGAppOpenAd appOpenAd = (PAGAppOpenAd) obj;
        // A null ad yields no revenue info instead of an exception, while an object that is not a
        // PAGAppOpenAd fails the cast.
        return appOpenAd != null ? appOpenAd.getPAGRevenueInfo() : null;
    }

    @Override
    public final boolean isValidAd(Object obj) {
        PAGAppOpenAd appOpenAd = (PAGAppOpenAd) obj;
        // An ad counts as valid only when it exists and reports itself ready.
        return appOpenAd != null && appOpenAd.isReady();
    }

    @Override
    public final Object request(Context context, AdScene adScene, Continuation<? super Object> downloadSession) {
        AppOpenAdLoader loader = new AppOpenAdLoader(this, adScene, context);
        // withTimeoutOrNull returns null if the loader has not finished within getTimeoutMs().
        return TimeoutKt.withTimeoutOrNull(getTimeoutMs(), loader, downloadSession);
    }

    public AppOpenAdAdapter(AdKind adSceneHost, int i) {
        super(adSceneHost, i);
    }
}

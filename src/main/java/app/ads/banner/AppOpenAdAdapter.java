package app.ads.banner;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;

import kotlinx.coroutines.TimeoutKt;

import ads.revenue.RevenueAdapter;
import ad.scene.AdScene;
import ad.scene.AdSceneHost;
import app.download.DownloadSession;
import drama.task.TaskInfo;

public final class AppOpenAdAdapter extends RevenueAdapter {
    // Bits of mask mark arguments that fall back to null.
    public static TaskInfo copyAdResultWithDefaults$default(AppOpenAdAdapter appOpenAdAdapter, TaskInfo taskInfo, long loadedAt, PAGAppOpenAd appOpenAd, PAGErrorModel errorModel, int mask) {
        PAGAppOpenAd ad = null;
        if ((mask & 4) == 0) {
            ad = appOpenAd;
        }
        if ((mask & 8) != 0) {
            errorModel = null;
        }
        int typeId = taskInfo.typeId;
        return new TaskInfo(taskInfo.name, typeId, taskInfo.priority, null, ad, errorModel != null ? appOpenAdAdapter.labelFor(errorModel) : null, loadedAt, ad, 31384);
    }

    @Override
    public final PAGRevenueInfo parseRevenueInfo(Object obj) {
        PAGAppOpenAd appOpenAd = (PAGAppOpenAd) obj;
        return appOpenAd != null ? appOpenAd.getPAGRevenueInfo() : null;
    }

    @Override
    public final boolean isValidAd(Object obj) {
        PAGAppOpenAd appOpenAd = (PAGAppOpenAd) obj;
        return appOpenAd != null && appOpenAd.isReady();
    }

    @Override
    public final Object loadAd(Context context, AdScene adScene, DownloadSession downloadSession) {
        AppOpenAdLoader loader = new AppOpenAdLoader(this, adScene, context, null);
        return TimeoutKt.PPOPP(this.timeoutMillis, loader, downloadSession);
    }

    public AppOpenAdAdapter(AdSceneHost adSceneHost, int i) {
        super(adSceneHost, i);
    }
}

package app.ads.banner;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

import kotlinx.coroutines.TimeoutKt;

import ads.revenue.RevenueAdapter;
import ad.scene.AdSceneHost;
import app.download.DownloadSession;
import app.text.Strings;
import drama.task.LabeledValue;
import drama.task.TaskInfo;
import ad.scene.AdScene;

public final class BannerAdAdapter extends RevenueAdapter {
    public final int type;

    public BannerAdAdapter(AdSceneHost adSceneHost, int i) {
        this.type = i;
        super(adSceneHost, 0);
    }

    @Override
    public final PAGRevenueInfo parseRevenueInfo(Object obj) {
        switch (this.type) {
            case 0:
                return null;
            case 1:
                PAGBannerAd bannerAd = (PAGBannerAd) obj;
                if (bannerAd != null) {
                    return bannerAd.getPAGRevenueInfo();
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public final boolean isValidAd(Object obj) {
        switch (this.type) {
            case 0:
                return false;
            case 1:
                PAGBannerAd bannerAd = (PAGBannerAd) obj;
                if (bannerAd == null || !bannerAd.isReady()) {
                    return false;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final Object loadAd(Context context, AdScene adScene, DownloadSession downloadSession) {
        switch (this.type) {
            case 0:
                {
                    TaskInfo task = buildTask(adScene);
                    int typeId = task.typeId;
                    long now = System.currentTimeMillis();
                    LabeledValue label = new LabeledValue(null, Strings.decode(new byte[0]), Strings.decode(new byte[0]));
                    return new TaskInfo(task.name, typeId, task.priority, null, null, label, now, null, 32440);
                }
            case 1:
                BannerAdLoader loader = new BannerAdLoader(this, adScene, context, null);
                return TimeoutKt.PPOPP(this.timeoutMillis, loader, downloadSession);
            default:
                {
                    TaskInfo task = buildTask(adScene);
                    int typeId = task.typeId;
                    long now = System.currentTimeMillis();
                    LabeledValue label = new LabeledValue(null, Strings.decode(new byte[0]), Strings.decode(new byte[0]));
                    return new TaskInfo(task.name, typeId, task.priority, null, null, label, now, null, 32440);
                }
        }
    }
}

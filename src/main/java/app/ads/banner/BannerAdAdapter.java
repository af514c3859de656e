/*
 * Adapts banner ads to AdRevenueReporter, with the type field choosing every behaviour. Type 1
 * loads a PAGBannerAd through a BannerAdLoader under a timeout and reads its readiness and
 * revenue. Type 0 and any other value report no revenue and treat any ad as invalid. For those
 * types, request answers at once with a TaskState that carries no ad.
 */
package app.ads.banner;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

import kotlinx.coroutines.TimeoutKt;

import ads.revenue.AdRevenueReporter;
import ad.scene.AdKind;
import kotlin.coroutines.Continuation;
import app.text.Strings;
import drama.task.LabeledValue;
import tasks.TaskState;
import ad.scene.AdScene;

public final class BannerAdAdapter extends AdRevenueReporter {
    /**
     * Selects the branch in each override; only the value 1 leads to real banner loading.
     */
    public final int type;

    public BannerAdAdapter(AdKind adSceneHost, int i) {
        // The parent always receives 0, and the constructor argument is kept only in type.
        super(adSceneHost, 0);
        this.type = i;
    }

    @Override
    public final PAGRevenueInfo parseRevenueInfo(Object obj) {
        switch (this.type) {
            case 0:
                return null;
            case 1:
                // A null banner gives null revenue info, and an object that is not a PAGBannerAd
                // fails the cast.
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
                // A banner counts as valid only when it is present and ready.
                if (bannerAd == null || !bannerAd.isReady()) {
                    return false;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final Object request(Context context, AdScene adScene, Continuation<? super Object> downloadSession) {
        switch (this.type) {
            case 0:
                {
                    // Builds an immediate result for this scene's task, with no ad, a fixed label
                    // and the current time as its timestamp.
                    TaskState task = taskFor(adScene);
                    int typeId = task.getIndex();
                    long now = System.currentTimeMillis();
                    LabeledValue label = new LabeledValue(null, Strings.decode(new byte[0]), Strings.decode(new byte[0]));
                    return new TaskState(task.getKey(), typeId, task.getSlot(), null, null, label, now, null);
                }
            case 1:
                BannerAdLoader loader = new BannerAdLoader(this, adScene, context);
                // The result is null when the loader does not finish within getTimeoutMs().
                return TimeoutKt.withTimeoutOrNull(getTimeoutMs(), loader, downloadSession);
            default:
                {
                    // This gives the same result as type 0, so an unknown type such as 2 behaves
                    // exactly like 0.
                    TaskState task = taskFor(adScene);
                    int typeId = task.getIndex();
                    long now = System.currentTimeMillis();
                    LabeledValue label = new LabeledValue(null, Strings.decode(new byte[0]), Strings.decode(new byte[0]));
                    return new TaskState(task.getKey(), typeId, task.getSlot(), null, null, label, now, null);
                }
        }
    }
}

/*
 * Receives the result of an episode-detail request for one range of episodes and forwards it to
 * the detail fragment, if that fragment can still be reached. On success the result goes to the
 * fragment's static success hook. On failure, the requested range is first removed from the shared
 * pending-ID set, and only then is the fragment told the error along with start and count.
 */
package app.loader;

import android.os.SystemClock;

import model.EpisodeResult;
import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.shortplay.internal.EpisodePlayData;

import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

/**
 * 集详情请求回调
 */
public final class DetailCallback implements ResultCallback {
    // 请求范围与待清理的待拉取 ID 集合
    public final int start;
    public final int count;
    public final Set<Integer> ids;

    // 弱引用避免 Fragment 持有
    public final WeakReference<PremiumIxdaTraDetailFragment> fragmentRef;

    public DetailCallback(int start, int count, Set<Integer> ids, PremiumIxdaTraDetailFragment fragment) {
        SystemClock.elapsedRealtime();
        this.start = start;
        this.count = count;
        this.ids = ids;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onSuccess(EpisodeResult data) {
        PremiumIxdaTraDetailFragment fragment = fragmentRef.get();
        // Once the fragment has been collected, success is dropped without any notification.
        if (fragment == null) return;

        SystemClock.elapsedRealtime();

        final ArrayList<EpisodePlayData> list = data.episodes;
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            EpisodePlayData e = list.get(i);
        }

        // 通知 Fragment 请求成功
        PremiumIxdaTraDetailFragment.callRequestDetailSuccess(fragment, data);
    }

    @Override
    public void onFailure(PSSDK.ErrorInfo error) {
        // —— ① 从待拉取集合里移除本次范围 ——
        for (int idx = start; idx < start + count; idx++) {
            ids.remove(idx);
        }

        // —— ② 回调到 Fragment 上抛失败 ——
        PremiumIxdaTraDetailFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.onRequestDetailFail(error, start, count);
        }
    }
}

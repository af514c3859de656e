/*
 * Handles a failed episode-detail request for a range of episodes on behalf of the detail
 * fragment. It stops if the fragment reports its activity as not usable, and hides the loading
 * indicator when the currently playing episode's index lies in the failed range. It then lets the
 * fragment handle the error; if the fragment does not, a short toast shows either the error's own
 * message for code 10011 or a resource string followed by the error code.
 */
package app.loader;

import android.text.TextUtils;
import android.widget.Toast;

import app.items.BaseIxdaTraViewHolder;
import app.items.PlayerViewHolder;
import com.bytedance.sdk.shortplay.internal.EpisodePlayData;
import com.bytedance.sdk.ixdatra.api.PSSDK;

import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 失败任务，请求集详情失败回调后的处理
 */
public final class FailureTask extends BaseTask {
    public final PremiumIxdaTraDetailFragment detailFragment;
    public final int start;
    public final int count;
    public final PSSDK.ErrorInfo error;

    public FailureTask(PremiumIxdaTraDetailFragment detailFragment, int start, int count, PSSDK.ErrorInfo error) {
        super("onFail");
        this.detailFragment = detailFragment;
        this.start = start;
        this.count = count;
        this.error = error;
    }

    @Override public void run() {
        if (detailFragment.isActivityNotSafe()) return;
        EpisodePlayData currentPlayMedia = PremiumIxdaTraDetailFragment.getPlayPageAdapter(detailFragment).getCurrentEpisode();
        if (currentPlayMedia != null) {
            int currentPlayPos = currentPlayMedia.episodeData.index;
            // The range is half-open: with start 20 and count 10, episodes at indexes 20 to 29 get
            // their loading view hidden.
            if (currentPlayPos >= start && currentPlayPos < start + count) {
                BaseIxdaTraViewHolder currentVH = PremiumIxdaTraDetailFragment.getPlayPageAdapter(detailFragment).currentViewHolder;
                if (currentVH instanceof PlayerViewHolder) {
                    ((PlayerViewHolder) currentVH).hideLoading();
                }
            }
        }
        // A true result from the fragment means it dealt with the error itself, so no toast is
        // shown.
        boolean handled = detailFragment.onPlayFailed(error);
        AtomicInteger counter = RequestCounter.count;
        if (!handled) {
            if (error.code == 10011) {
                if (!TextUtils.isEmpty(error.msg)) {
                    Toast.makeText(detailFragment.getContext(), error.msg, Toast.LENGTH_SHORT).show();
                    // Returning here skips the generic toast below; code 10011 with an empty
                    // message falls through to it.
                    return;
                }
            }
            // 通用错误提示文案
            Toast.makeText(detailFragment.getContext(), detailFragment.getString(2131820931) + " " + error.code, Toast.LENGTH_SHORT).show();
        }
    }
}

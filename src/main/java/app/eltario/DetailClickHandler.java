/*
 * Handles actions and click interception for RudeendActivity. Action 2 restarts the detail
 * fragment at play index 1 when it exists; other actions do nothing, and onInterceptClick always
 * returns false.
 */
package app.eltario;

import actions.ActionCallback;

import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.ixdatra.internal.IxdaTraDetailFragment;

import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity;

public final class DetailClickHandler implements ActionCallback, PSSDK.IClickInterceptor {
    public final RudeendActivity activity;

    public DetailClickHandler(RudeendActivity rudeendActivity) {
        this.activity = rudeendActivity;
    }

    @Override
    public void onAction(int i) {
        if (i == 2) {
            IxdaTraDetailFragment ixdaTraDetailFragment = this.activity.detailFragment;
            if (ixdaTraDetailFragment != null) {
                ixdaTraDetailFragment.startPlayIndex(1);
                return;
            }
            return;
        }
        PlayLogger companion = RudeendActivity.logger;
    }

    @Override
    public boolean onInterceptClick() {
        PlayLogger companion = RudeendActivity.logger;
        // getClass throws NullPointerException if getPlayerConfig returns null, so a null config
        // fails here instead of returning false.
        this.activity.getPlayerConfig().getClass();
        return false;
    }
}

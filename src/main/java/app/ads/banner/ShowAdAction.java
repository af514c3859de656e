/*
 * When invoked, this action logs an "ad_destroy" event that names the task key and then calls
 * NativeAdLoader.run on the task. With checkStatus set, it does this only when the task's state is
 * 3.
 */
package app.ads.banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import loader.NativeAdLoader;
import tasks.TaskState;

public final class ShowAdAction implements Function0 {
    public final boolean checkStatus;
    public final NativeAdLoader runner;
    public final TaskState taskInfo;

    public ShowAdAction(boolean checkStatus, TaskState taskInfo, NativeAdLoader runner) {
        this.checkStatus = checkStatus;
        this.taskInfo = taskInfo;
        this.runner = runner;
    }

    @Override
    public final Object invoke() {
        TaskState taskInfo = this.taskInfo;
        if (!this.checkStatus || taskInfo.getState() == 3) {
            com.bumptech.glide.POOP_2.P9999("ad_destroy", new kotlin.Pair<>("name", taskInfo.getKey()));
            NativeAdLoader.run(taskInfo);
        }
        // Returns Unit because the Function0 contract requires it.
        return Unit.INSTANCE;
    }
}

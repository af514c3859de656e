package app.ads.banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import drama.task.TaskInfo;

public final class ShowAdAction implements Function0 {
    public final boolean checkStatus;
    public final AdTaskRunner runner;
    public final TaskInfo taskInfo;

    public ShowAdAction(boolean checkStatus, TaskInfo taskInfo, AdTaskRunner runner) {
        this.checkStatus = checkStatus;
        this.taskInfo = taskInfo;
        this.runner = runner;
    }

    @Override
    public final Object invoke() {
        TaskInfo taskInfo = this.taskInfo;
        if (!this.checkStatus || taskInfo.status == 3) {
            com.bumptech.glide.POOP_2.POPO(taskInfo);
            AdTaskRunner.run(taskInfo);
        }
        return Unit.INSTANCE;
    }
}

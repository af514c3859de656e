/*
 * Runs one job from its extras bundle, with the scheduler available, and returns an int result.
 */
package com.vungle.ads.internal.task;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface JobExecutor {
   int onRunJob(@NotNull Bundle extras, @NotNull JobScheduler2 scheduler);
}

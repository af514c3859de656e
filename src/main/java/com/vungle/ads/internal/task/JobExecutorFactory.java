/*
 * Builds the executor for a job tag, or throws JobCreationException.
 */
package com.vungle.ads.internal.task;

import org.jetbrains.annotations.NotNull;

public interface JobExecutorFactory {
   @NotNull
   JobExecutor create(@NotNull String tag) throws JobCreationException;
}

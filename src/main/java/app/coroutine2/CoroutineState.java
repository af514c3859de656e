/*
 * Mutable holder adding a job, active flag and count to BaseNavigator.
 */
package app.coroutine2;

import app.drama.BaseNavigator;

import kotlinx.coroutines.Job;

public final class CoroutineState extends BaseNavigator {
    public Job job;
    public boolean active;
    public int count;

    public CoroutineState(int level) {
        super(level);
    }
}

/*
 * Base for runnable tasks that sort by priority through Comparable, so a sorted collection puts
 * higher priority first. Each task gets a name and an ID built from a random UUID joined with the
 * nanosecond clock. Priority is fixed at 5.
 */
package com.bytedance.sdk.component.cHk.pFY.gb.task;

import java.util.UUID;

abstract public class PriorityTask implements Comparable, Runnable{

    private String name;
    private int priority = 5;
    private String uuid = UUID.randomUUID().toString() + "-" + String.valueOf(System.nanoTime());

    public PriorityTask(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException when compared with anything that is not a PriorityTask.
        return comparePriority((PriorityTask) another);
    }

    public int getPriority() {
        return priority;
    }

    // higher priority sorts first
    public int comparePriority(PriorityTask task) {
        int result;
        if (getPriority() < task.getPriority()) {
            result = 1;
        } else if (getPriority() >= task.getPriority()) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }
}

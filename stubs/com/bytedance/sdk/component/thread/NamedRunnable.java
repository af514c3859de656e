package com.bytedance.sdk.component.thread;

/** Stands in for the Pangle component library's named task: a Runnable carrying the name of its thread job. */
public abstract class NamedRunnable implements Runnable {
    private final String name;

    public NamedRunnable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Base for runnable tasks that carry the name of the call that created them.
 */
package app.loader;

/**
 * 所有任务基类
 */
public abstract class BaseTask implements Runnable {
    /**
     * 原始调用方法名
     */
    public final String tag;

    public BaseTask(String tag) {
        this.tag = tag;
    }
}

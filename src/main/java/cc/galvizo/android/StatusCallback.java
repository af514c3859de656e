/*
 * A callback that reports an enabled flag together with an int value.
 */
package cc.galvizo.android;

public interface StatusCallback {
    void onStateChanged(boolean enabled, int value);
}

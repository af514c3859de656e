/*
 * Single-method callback, invoked with no arguments once an operation completes.
 */
package cc.galvizo.android;

public interface CompletionCallback {

    void onComplete();
}

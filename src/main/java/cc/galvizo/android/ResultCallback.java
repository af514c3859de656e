/*
 * Single-method callback through which an AdResult is handed back to the caller.
 */
package cc.galvizo.android;

public interface ResultCallback {
    void onResult(AdResult result);
}

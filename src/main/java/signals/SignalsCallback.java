/*
 * Callback that receives either the collected signals as a string or an error message when
 * collection fails.
 */
package signals;

public interface SignalsCallback {
    void onSignalsCollected(String signals);
    void onSignalsCollectionFailed(String errorMsg);
}

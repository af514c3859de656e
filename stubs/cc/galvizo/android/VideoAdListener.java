// Stands in for the GalviZo ad SDK's video ad listener (not in the repo).
package cc.galvizo.android;

public interface VideoAdListener {
    void onCompletion();

    void onPlaying();

    void onPaused();

    void onStopped();

    void onError(String message);
}

// Stands in for the GalviZo ad SDK's deep-link open callback (not in the repo).
package cc.galvizo.android;

public interface ResultCallback2 {
    void onOpen();

    // failed: the link did not open (the caller falls back).
    void onResult(boolean failed);
}

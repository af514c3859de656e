/*
 * Single-method callback receiving current and total position in milliseconds.
 */
package app.drama.player;

public interface ProgressListener {
    void onProgressChanged(int currentMs, int totalMs);
}

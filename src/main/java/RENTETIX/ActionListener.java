/*
 * Receives one of two end signals: finished or skipped.
 */
package RENTETIX;

public interface ActionListener {
    void onFinished();
    void onSkipped();
}

/*
 * Receives ProgressSlider callbacks when a drag starts or stops and when progress changes,
 * together with the flag given to setProgress.
 */
package b;

public interface ProgressSliderListener {
    void onStopTrackingTouch(ProgressSlider progressSlider);

    void onStartTrackingTouch(ProgressSlider progressSlider);

    void onProgressChanged(int progress, boolean fromUser);
}

/*
 * Callback interface whose single method receives two integers when progress changes.
 */
package app.eltario;

public interface ProgressListener {
    void onProgressChanged(int i, int i2);
}

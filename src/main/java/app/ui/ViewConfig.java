/*
 * Immutable value holding width, height and margin integers together with an AdScene, each set
 * once in the constructor.
 */
package app.ui;

import ad.scene.AdScene;

public final class ViewConfig {
    public final int widthPx;
    public final int heightPx;
    public final int marginPx;
    public final AdScene scene;

    public ViewConfig(int widthPx, int heightPx, int marginPx, AdScene scene) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.marginPx = marginPx;
        this.scene = scene;
    }
}

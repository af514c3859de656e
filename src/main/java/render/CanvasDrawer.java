/*
 * Declares a single callback that draws onto a supplied Canvas.
 */
package render;

import android.graphics.Canvas;

public interface CanvasDrawer {
    void draw(Canvas canvas);
}

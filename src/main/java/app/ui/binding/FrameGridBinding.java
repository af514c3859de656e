/*
 * Holds a ConstraintLayout root and six FrameLayout slots, all set once through the constructor.
 * There is no inflate here, so the caller supplies every view; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FrameGridBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  // Holds the player view (drawn first).
  public final FrameLayout playerContainer;

  public final FrameLayout midFrame;

  public final FrameLayout leftFrame;

  public final FrameLayout rightFrame;

  // Holds the control views, above the player.
  public final FrameLayout controlContainer;

  // Holds the animated control view, above everything.
  public final FrameLayout overlayContainer;

  /**
   * Frames come in the order player, mid, left, right, control, overlay, and all share one type,
   * so swapped arguments still compile and put views in the wrong slot.
   */
  public FrameGridBinding(ConstraintLayout rootLayout, FrameLayout playerContainer,
      FrameLayout midFrame, FrameLayout leftFrame, FrameLayout rightFrame,
      FrameLayout controlContainer, FrameLayout overlayContainer) {
    this.rootLayout = rootLayout;
    this.playerContainer = playerContainer;
    this.midFrame = midFrame;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.controlContainer = controlContainer;
    this.overlayContainer = overlayContainer;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}

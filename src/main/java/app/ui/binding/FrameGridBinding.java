package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FrameGridBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final FrameLayout topFrame;

  public final FrameLayout midFrame;

  public final FrameLayout leftFrame;

  public final FrameLayout rightFrame;

  public final FrameLayout bottomFrame;

  public final FrameLayout extraFrame;

  public FrameGridBinding(ConstraintLayout rootLayout, FrameLayout topFrame,
      FrameLayout midFrame, FrameLayout leftFrame, FrameLayout rightFrame,
      FrameLayout bottomFrame, FrameLayout extraFrame) {
    this.rootLayout = rootLayout;
    this.topFrame = topFrame;
    this.midFrame = midFrame;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.bottomFrame = bottomFrame;
    this.extraFrame = extraFrame;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}

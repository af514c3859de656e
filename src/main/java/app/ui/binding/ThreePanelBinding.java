package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.client.ui.widget.PanelView;
import app.text.Strings;

public final class ThreePanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final PanelView thirdPanel;

  public ThreePanelBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout firstFrame, @NonNull final FrameLayout secondFrame,
      @NonNull final PanelView thirdPanel) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdPanel = thirdPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreePanelBinding inflate(@NonNull final LayoutInflater inflater) {
    final View root = inflater.inflate(2131427631, null, false);
    int id = 2131231020;
    final PanelView first_panel = (PanelView) ViewBindings.findChildViewById(root, id);
    if (first_panel != null) {
      id = 2131231261;
      final FrameLayout first_panel_frame = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (first_panel_frame != null) {
        id = 2131231523;
        final PanelView second_panel = (PanelView) ViewBindings.findChildViewById(root, id);
        if (second_panel != null) {
          id = 2131231577;
          final FrameLayout second_panel_frame = (FrameLayout) ViewBindings.findChildViewById(root, id);
          if (second_panel_frame != null) {
            id = 2131231593;
            final PanelView third_panel = (PanelView) ViewBindings.findChildViewById(root, id);
            if (third_panel != null) {
              return new ThreePanelBinding((ConstraintLayout) root, first_panel_frame,
                  second_panel_frame, third_panel);
            }
          }
        }
      }
    }
    // Reports the resource name of the first view that is missing.
    final String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decode(new byte[]{}).concat(resourceName));
  }
}

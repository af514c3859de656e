/*
 * Binds a ConstraintLayout root with two FrameLayouts and a Subsematel view, and also stores the
 * second frame and the Subsematel view under extra names. inflate creates the layout with no
 * parent, checks five children in order and keeps the second, fourth and fifth. The first and
 * third are plain views that must exist but are not stored. A failed lookup throws a
 * NullPointerException naming that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Subsematel;
import app.text.Strings;

public final class ThreePanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout firstFrame;

  // Holds the player's detail fragment.
  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final Subsematel titleBar;

  // The same views under the names the player screens' helpers read.
  @NonNull
  public final Subsematel topBar;

  @NonNull
  public final Subsematel toolbar;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final FrameLayout contentView;

  /**
   * titleBar fills titleBar, topBar and toolbar, and secondFrame fills secondFrame, overlay and
   * contentView, so each group is one view; firstFrame has no alias.
   */
  public ThreePanelBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout firstFrame, @NonNull final FrameLayout secondFrame,
      @NonNull final Subsematel titleBar) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.titleBar = titleBar;
    this.topBar = titleBar;
    this.toolbar = titleBar;
    this.overlay = secondFrame;
    this.contentView = secondFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreePanelBinding inflate(@NonNull final LayoutInflater inflater) {
    final View root = inflater.inflate(2131427631, null, false);
    // id is reassigned before each step so the failure path names the missing view. A missing
    // Subsematel view, for instance, yields the resource name of the id set just before its
    // lookup.
    int id = 2131231020;
    final View first_panel = ViewBindings.findChildViewById(root, id);
    if (first_panel != null) {
      id = 2131231261;
      final FrameLayout first_panel_frame = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (first_panel_frame != null) {
        id = 2131231523;
        final View second_panel = ViewBindings.findChildViewById(root, id);
        if (second_panel != null) {
          id = 2131231577;
          final FrameLayout second_panel_frame = (FrameLayout) ViewBindings.findChildViewById(root, id);
          if (second_panel_frame != null) {
            id = 2131231593;
            final Subsematel title_bar = (Subsematel) ViewBindings.findChildViewById(root, id);
            if (title_bar != null) {
              // The two FrameLayout lookups become firstFrame and secondFrame in that order, and
              // the cast needs the root to be a ConstraintLayout.
              return new ThreePanelBinding((ConstraintLayout) root, first_panel_frame,
                  second_panel_frame, title_bar);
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

/*
 * Binds a ConstraintLayout root with a title text view, a LinearLayout, a FrameLayout and a
 * CardView, with the title also stored as dramaTitle. inflate creates the layout with no parent
 * and checks seven children in a fixed order. It keeps only the second, third, sixth and seventh;
 * the first, fourth and fifth must exist but are dropped. Each failed lookup ends the chain, and
 * the missing view's id becomes a resource name in the thrown NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.text.Strings;

public final class TextFrameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout frame;

  // The same title under the name app.eltario.LoadDramaPlayer reads.
  @NonNull
  public final AppCompatTextView dramaTitle;

  // The card over the player, shown while it loads.
  @NonNull
  public final CardView coverView;

  public TextFrameBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView titleView, @NonNull final LinearLayout contentLayout,
      @NonNull final FrameLayout frame, @NonNull final CardView coverView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.frame = frame;
    this.dramaTitle = titleView;
    this.coverView = coverView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFrameBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container at inflation.
    final View root = inflater.inflate(2131427444, null, false);
    // Setting id before each lookup lets the failure path report the exact view. If the
    // FrameLayout is missing, for example, the message names the id set just before that lookup.
    int id = 2131230948;
    final ConstraintLayout contentView = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
    if (contentView != null) {
      id = 2131230976;
      final AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (textView != null) {
        id = 2131231053;
        final LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (contentLayout != null) {
          id = 2131231113;
          final FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, id);
          if (fragmentContainer != null) {
            id = 2131231199;
            final ConstraintLayout root2 = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (root2 != null) {
              id = 2131231336;
              final FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(root, id);
              if (frame != null) {
                id = 2131231840;
                final CardView root_frame = (CardView) ViewBindings.findChildViewById(root, id);
                if (root_frame != null) {
                  // The CardView found last becomes coverView, and the cast requires the root
                  // itself to be a ConstraintLayout.
                  return new TextFrameBinding((ConstraintLayout) root, textView, contentLayout, frame,
                      root_frame);
                }
              }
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

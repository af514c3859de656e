/*
 * Holds a layout's root for view binding, with an int variant that decides which layout class
 * getRoot casts that root to. The static inflate method inflates one layout with no parent and
 * checks five child views in a fixed order. When all five are present, it builds a variant-3
 * binding around the root and keeps none of the children it found. When a lookup returns null, id
 * still holds the id that failed, and that id's resource name goes into the thrown
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.text.Strings;

public final class CardContainerBinding implements ViewBinding {
  // Selects the root's layout type in getRoot().
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  public CardContainerBinding(@NonNull final ViewGroup rootView, final int variant) {
    this.variant = variant;
    this.rootView = rootView;
  }

  // The placeholder item (s0.PlaceholderViewHolder): a plain ConstraintLayout root.
  public CardContainerBinding(@NonNull final ConstraintLayout rootView) {
    this(rootView, 0);
  }

  @Override
  @NonNull
  public View getRoot() {
    // Variants 0 to 4 all cast to ConstraintLayout and any other value casts to LinearLayout. The
    // public constructor accepts any ViewGroup with any variant, so the caller must pair the
    // variant with a root of the matching class or the cast throws ClassCastException.
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  @NonNull
  public static CardContainerBinding inflate(@NonNull final LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the inflated root detached, without layout
    // params from any container.
    final View root = inflater.inflate(2131427615, null, false);
    // id is reassigned before each lookup so that, on failure, it names the view that was not
    // found. For example, if the third container is missing, the message names the id set just
    // before that lookup.
    int id = 2131231113;
    final FragmentContainerView firstContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, id);
    if (firstContainer != null) {
      id = 2131231230;
      final FragmentContainerView secondContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, id);
      if (secondContainer != null) {
        id = 2131231231;
        final FragmentContainerView thirdContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, id);
        if (thirdContainer != null) {
          id = 2131231521;
          final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
          if (contentLayout != null) {
            id = 2131231840;
            final CardView cardView = (CardView) ViewBindings.findChildViewById(root, id);
            if (cardView != null) {
              // This cast requires the inflated root to be a ConstraintLayout, which matches the
              // variant 3 branch of getRoot.
              return new CardContainerBinding((ConstraintLayout) root, 3);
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

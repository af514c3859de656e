/*
 * Binds a root ViewGroup with two child views, and for some variants also exposes them under named
 * fields; variant picks the root's class in getRoot. The four-argument constructor derives
 * textView and separator from the two views only when variant is 3. The five-argument constructor
 * stores a title view as both secondView and titleView. inflate adds the new layout to the given
 * ConstraintLayout and checks three children in order. It then builds a variant-0 binding, or
 * throws with the missing child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.text.Strings;

public final class ShapeableCardBinding implements ViewBinding {
  // Selects the root's layout type in getRoot().
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View firstView;

  // Set only by the variant that has them (1: the image card's title; 3: the page number's text and
  // separator); null otherwise.
  public final AppCompatTextView titleView;

  public final View textView;

  public final View separator;

  public ShapeableCardBinding(@NonNull final ViewGroup rootView, @NonNull final View secondView,
      @NonNull final View firstView, final int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.secondView = secondView;
    this.firstView = firstView;
    this.titleView = null;
    // For variant 3, secondView doubles as textView and firstView as separator. With any other
    // variant both stay null, as titleView always does in this constructor.
    this.textView = variant == 3 ? secondView : null;
    this.separator = variant == 3 ? firstView : null;
  }

  // The image card: its title and its image; the flag only selects this overload.
  public ShapeableCardBinding(@NonNull final ViewGroup rootView,
      @NonNull final AppCompatTextView titleView, @NonNull final View firstView, final int variant,
      final boolean reordered) {
    // Unlike the four-argument constructor, the title comes first and becomes secondView as well
    // as titleView. textView and separator are null whatever the variant.
    this.variant = variant;
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = titleView;
    this.titleView = titleView;
    this.textView = null;
    this.separator = null;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Variants 0 to 2 cast to ConstraintLayout, 3 casts to LinearLayout and any other value casts
    // to FrameLayout, so the root passed in must match the chosen variant.
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      case 3:
        return (LinearLayout) rootView;
      default:
        return (FrameLayout) rootView;
    }
  }

  @NonNull
  public static ShapeableCardBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ConstraintLayout parent) {
    // The layout is inflated without attaching and is then added to parent by hand on the next
    // line, so it is already in the parent when the lookups run.
    final View root = inflater.inflate(2131427414, parent, false);
    parent.addView(root);
    int id = 2131230905;
    final ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
    if (imageView != null) {
      id = 2131231018;
      final View firstSection = ViewBindings.findChildViewById(root, id);
      if (firstSection != null) {
        id = 2131231460;
        final View secondSection = ViewBindings.findChildViewById(root, id);
        if (secondSection != null) {
          // The image lookup becomes secondView and the third lookup becomes firstView; the second
          // lookup is only checked for presence. The ConstraintLayout cast matches variant 0.
          return new ShapeableCardBinding((ConstraintLayout) root, imageView, secondSection, 0);
        }
      }
    }
    // Reports the resource name of the first view that is missing.
    final String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decode(new byte[]{}).concat(resourceName));
  }
}

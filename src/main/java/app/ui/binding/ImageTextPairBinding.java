/*
 * Binds a ConstraintLayout root with one image view and one text view, each also reachable as icon
 * and title. bind looks up five children of an existing view in a fixed order. When all five are
 * present, it builds the binding from only the third and fourth; the other three are only checked
 * for presence. A failed lookup ends the chain and throws a NullPointerException naming the id
 * that was not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.text.Strings;

public final class ImageTextPairBinding implements ViewBinding {
  // Tells which constructor built this binding.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView textView;

  // The same views under the names the tab item's callers read.
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * The parameter order (image, text) selects this overload and sets variant 1. The other
   * constructor takes (text, image) and sets variant 0, so the static types of the arguments
   * decide which one runs.
   */
  public ImageTextPairBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView imageView, @NonNull final AppCompatTextView textView) {
    this.variant = 1;
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.title = textView;
    this.icon = imageView;
  }

  public ImageTextPairBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView textView, @NonNull final AppCompatImageView imageView) {
    this.variant = 0;
    this.rootView = rootView;
    this.textView = textView;
    this.imageView = imageView;
    this.title = textView;
    this.icon = imageView;
  }

  @NonNull
  public static ImageTextPairBinding bind(@NonNull final View rootView) {
    // Each step sets id before its lookup, so after a null result id names the missing view. If
    // the caption lookup fails, for instance, the message names the id assigned just before it.
    int id = 2131230861;
    final AppCompatImageView leadingImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
    if (leadingImage != null) {
      id = 2131230872;
      final AppCompatTextView caption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption != null) {
        id = 2131230905;
        final AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
          id = 2131230976;
          final AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
          if (textView != null) {
            id = 2131231189;
            final AppCompatImageView trailingImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (trailingImage != null) {
              // Passing image then text picks the variant 1 constructor, and the cast requires
              // rootView to be a ConstraintLayout.
              return new ImageTextPairBinding((ConstraintLayout) rootView, imageView, textView);
            }
          }
        }
      }
    }
    // Reports the resource name of the first view that is missing.
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decode(new byte[]{}).concat(resourceName));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both branches return the same root, so variant does not change the result here.
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}

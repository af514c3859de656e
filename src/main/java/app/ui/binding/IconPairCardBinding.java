/*
 * Holds a ConstraintLayout root and five views that a caller has already found: two text views and
 * three image views, with one of the image views reachable under a second field. The constructor
 * only stores its arguments, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconPairCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatImageView container;

  @NonNull
  public final AppCompatImageView image;

  // The same view as firstIcon, under the name TextItemHolder reads.
  @NonNull
  public final AppCompatImageView iconView;

  public IconPairCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView title, @NonNull final AppCompatImageView firstIcon,
      @NonNull final AppCompatTextView subtitle, @NonNull final AppCompatImageView container,
      @NonNull final AppCompatImageView image) {
    this.rootView = rootView;
    this.title = title;
    this.firstIcon = firstIcon;
    this.subtitle = subtitle;
    this.container = container;
    this.image = image;
    // iconView has no parameter of its own, so whatever is passed for firstIcon also decides this
    // field.
    this.iconView = firstIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

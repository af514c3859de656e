/*
 * Holds a ConstraintLayout root and five child views, two text views and three image views, that a
 * caller has already found. The constructor only stores them, and getRoot returns the root
 * unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView cardView;

  @NonNull
  public final AppCompatImageView placeholder;

  /**
   * Every argument is stored as given, with no lookup or null check, so the caller decides which
   * view lands in which field. The fields are final, so a binding keeps the same views for its
   * whole life.
   */
  public IconCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView titleText, @NonNull final AppCompatImageView firstIcon,
      @NonNull final AppCompatTextView subtitleText, @NonNull final AppCompatImageView cardView,
      @NonNull final AppCompatImageView placeholder) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstIcon = firstIcon;
    this.subtitleText = subtitleText;
    this.cardView = cardView;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

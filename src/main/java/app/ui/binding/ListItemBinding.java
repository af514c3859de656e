/*
 * Holds a LinearLayout root and five child views passed in by a caller: two image views, a text
 * view and two plain views. getRoot returns that root. divider and spacer are typed only as View,
 * so a view of any class can be stored there.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final View spacer;

  /**
   * All six references are stored without checks and are final, so the binding keeps pointing at
   * the same views once built.
   */
  public ListItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatImageView iconView, @NonNull final AppCompatTextView label,
      @NonNull final View divider, @NonNull final AppCompatImageView trailingIcon,
      @NonNull final View spacer) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.label = label;
    this.divider = divider;
    this.trailingIcon = trailingIcon;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

/*
 * Holds a ConstraintLayout root, an AppCompatTextView and a RecyclerView passed in by a caller.
 * The constructor stores them, and getRoot returns the root unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TitleListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionButton;

  @NonNull
  public final RecyclerView list;

  /**
   * No lookup or check is done here, so whoever builds the binding must already have found the
   * views.
   */
  public TitleListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView actionButton, @NonNull final RecyclerView list) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

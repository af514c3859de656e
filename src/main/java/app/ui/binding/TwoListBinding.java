/*
 * Holds a ConstraintLayout root with a title text view, an image view and two RecyclerViews
 * supplied by a caller, and getRoot returns that root. The constructor stores each argument as
 * given, without lookups or checks.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TwoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RecyclerView secondList;

  // The same list as secondList, under the name app.ads.ResultHandler reads.
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The two RecyclerViews arrive as separate arguments and only the second gets a second field, so
   * firstList has a single name.
   */
  public TwoListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView titleView, @NonNull final RecyclerView firstList,
      @NonNull final AppCompatImageView closeButton, @NonNull final RecyclerView secondList) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.firstList = firstList;
    this.closeButton = closeButton;
    this.secondList = secondList;
    this.recyclerView = secondList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

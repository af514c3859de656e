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
  public final AppCompatImageView icon;

  @NonNull
  public final RecyclerView secondList;

  public TwoListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView titleView, @NonNull final RecyclerView firstList,
      @NonNull final AppCompatImageView icon, @NonNull final RecyclerView secondList) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.firstList = firstList;
    this.icon = icon;
    this.secondList = secondList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.client.ui.widget.SectionView;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SectionView emptyState;

  @NonNull
  public final RecyclerView list;

  public ListScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final SectionView emptyState, @NonNull final RecyclerView list) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

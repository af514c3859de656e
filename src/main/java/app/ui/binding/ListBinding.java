package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.R;

// Binding of the local list screen (app.listing.ListFragment): one list.
public final class ListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public ListBinding(@NonNull final ConstraintLayout rootLayout,
      @NonNull final RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListBinding inflate(@NonNull final LayoutInflater inflater) {
    final View root = inflater.inflate(R.layout.fragment_list, null, false);
    final int id = R.id.recycler_view;
    final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
    if (recyclerView != null) {
      return new ListBinding((ConstraintLayout) root, recyclerView);
    }
    // Reports the resource name of the view that is missing.
    final String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

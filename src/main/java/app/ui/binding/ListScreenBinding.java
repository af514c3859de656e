/*
 * Binds a ConstraintLayout root holding a Domesmanc view and a RecyclerView, each stored under two
 * names for different readers. inflate creates the layout with no parent and checks five children
 * in a fixed order. It keeps only the third and fifth; the other three must exist but are not
 * stored. A missing child stops the chain and throws a NullPointerException with that child's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc;
import app.text.Strings;

// Binding of layout fragment_page_list (the page list screens of app.list2 and app.coroutine2).
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Domesmanc stateView;

  @NonNull
  public final RecyclerView list;

  // The same views under the names app.coroutine2.PageListFragment and app.list2.PageListLambda read.
  @NonNull
  public final Domesmanc loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * stateView and list are each assigned to two fields, so loadingView is the same object as
   * stateView and recyclerView is the same object as list.
   */
  public ListScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Domesmanc stateView, @NonNull final RecyclerView list) {
    this.rootLayout = rootView;
    this.stateView = stateView;
    this.list = list;
    this.loadingView = stateView;
    this.recyclerView = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull final LayoutInflater inflater) {
    // A null parent with attach set to false means the inflated root is not placed in any
    // container here.
    final View root = inflater.inflate(2131427463, null, false);
    // id is updated before every lookup. If the fourth check fails, for instance, the message
    // carries the id set just above that check rather than an earlier one.
    int id = 2131231133;
    if (ViewBindings.findChildViewById(root, id) != null) {
      id = 2131231208;
      if (ViewBindings.findChildViewById(root, id) != null) {
        id = 2131231460;
        // Of the first four lookups only this one is kept; the three plain checks around it exist
        // only to make inflate fail when those children are absent.
        final Domesmanc stateView = (Domesmanc) ViewBindings.findChildViewById(root, id);
        if (stateView != null) {
          id = 2131231580;
          if (ViewBindings.findChildViewById(root, id) != null) {
            id = 2131231805;
            final RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (list != null) {
              return new ListScreenBinding((ConstraintLayout) root, stateView, list);
            }
          }
        }
      }
    }
    // Reports the resource name of the first view that is missing.
    final String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decode(new byte[]{}).concat(resourceName));
  }
}

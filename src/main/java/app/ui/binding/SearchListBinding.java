/*
 * Binds the activity_search layout under a LinearLayout root. inflate inflates it without a
 * parent, requires six children in a fixed order and passes them to the constructor, whose fields
 * stay fixed afterwards. The first missing child raises a NullPointerException with its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.R;
import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc;

public final class SearchListBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  /**
   * The Domesmanc child found under R.id.loading_view.
   */
  public final Domesmanc statusView;

  // The same view as statusView, under the name ActivityStateHandler reads.
  public final Domesmanc stateView;

  public final AppCompatImageView clearIcon;

  public final FrameLayout container;

  public final AppCompatImageView backIcon;

  public final RecyclerView recyclerView;

  public final AppCompatEditText searchInput;

  /**
   * Parameters follow the lookup order, back, input, status, container, list, clear, rather than
   * the field order; backIcon and clearIcon are both AppCompatImageView, so swapping them
   * compiles.
   */
  public SearchListBinding(LinearLayout rootLayout, AppCompatImageView backIcon,
      AppCompatEditText searchInput, Domesmanc statusView, FrameLayout container,
      RecyclerView recyclerView, AppCompatImageView clearIcon) {
    this.rootLayout = rootLayout;
    this.statusView = statusView;
    // Assigned from the same argument, so the two fields can never differ.
    this.stateView = statusView;
    this.clearIcon = clearIcon;
    this.container = container;
    this.backIcon = backIcon;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

  public static SearchListBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets LayoutParams only once a container adds it.
    View root = inflater.inflate(R.layout.activity_search, null, false);
    // id is set before each lookup, so it always names the view last tried.
    int id = R.id.back_btn;
    AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
    if (backIcon != null) {
      id = R.id.search_input;
      AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(root, id);
      if (searchInput != null) {
        id = R.id.loading_view;
        Domesmanc statusView = (Domesmanc) ViewBindings.findChildViewById(root, id);
        if (statusView != null) {
          id = R.id.content_container;
          FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(root, id);
          if (container != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
              id = R.id.clear_icon;
              AppCompatImageView clearIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
              if (clearIcon != null) {
                return new SearchListBinding((LinearLayout) root, backIcon, searchInput, statusView,
                    container, recyclerView, clearIcon);
              }
            }
          }
        }
      }
    }
    // e.g. if recycler_view is absent, the first four lookups pass, clear_icon is never tried, and
    // the message ends with recycler_view's resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

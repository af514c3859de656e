/*
 * inflate inflates fragment_pager without a parent, requires view_pager and then loading_view, and
 * binds them with the ConstraintLayout root. A missing child raises a NullPointerException naming
 * its id; getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import fenteren.surgenc.advanndin.R;
import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc;

public final class PagerBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * The Domesmanc child found under R.id.loading_view.
   */
  public final Domesmanc pageFilter;

  public final ViewPager2 pager;

  /**
   * Takes the pager before pageFilter, the reverse of the field order.
   */
  public PagerBinding(ConstraintLayout rootLayout, ViewPager2 pager, Domesmanc pageFilter) {
    this.rootLayout = rootLayout;
    this.pageFilter = pageFilter;
    this.pager = pager;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

  public static PagerBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.fragment_pager, null, false);
    int id = R.id.view_pager;
    ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
    if (pager != null) {
      id = R.id.loading_view;
      Domesmanc pageFilter = (Domesmanc) ViewBindings.findChildViewById(rootView, id);
      if (pageFilter != null) {
        return new PagerBinding((ConstraintLayout) rootView, pager, pageFilter);
      }
    }
    // e.g. with view_pager present but loading_view missing, id holds R.id.loading_view, and that
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * inflate inflates a layout given by its raw resource id, without a parent, and binds its single
 * required ViewPager2 child with the ConstraintLayout root; getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.text.Strings;

public final class PagerLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ViewPager2 pager;

  public PagerLayoutBinding(ConstraintLayout rootLayout, ViewPager2 pager) {
    this.rootLayout = rootLayout;
    this.pager = pager;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

  public static PagerLayoutBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(2131427617, null, false);
    int id = 2131231178;
    ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
    // There is only one lookup, so a null result throws at once, with that id's resource name
    // after the text from Strings.decode.
    if (pager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(Strings.decode(new byte[]{}).concat(missingId));
    }
    return new PagerLayoutBinding((ConstraintLayout) rootView, pager);
  }
}

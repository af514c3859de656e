/*
 * inflate inflates a layout given by its raw resource id, without a parent, and checks six
 * children in a fixed order. It keeps four of them, a Turbimbar, two text views and a
 * RecyclerView, under a LinearLayout root. A missing child raises a NullPointerException whose
 * message is the text from Strings.decode followed by the child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar;
import app.text.Strings;

public final class ListHeaderBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final AppCompatTextView titleLabel;

  public final Turbimbar helpView;

  public final RecyclerView list;

  public final AppCompatTextView title;

  /**
   * Parameters run helpView, title, titleLabel, list; title and titleLabel share a type, so
   * swapping them compiles.
   */
  public ListHeaderBinding(LinearLayout rootLayout, Turbimbar helpView,
      AppCompatTextView title, AppCompatTextView titleLabel, RecyclerView list) {
    this.rootLayout = rootLayout;
    this.titleLabel = titleLabel;
    this.helpView = helpView;
    this.list = list;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

  public static ListHeaderBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(2131427405, null, false);
    int id = 2131230824;
    Turbimbar helpView = (Turbimbar) ViewBindings.findChildViewById(root, id);
    if (helpView != null) {
      id = 2131230864;
      // This child is only tested for presence and not stored, yet its absence still aborts
      // inflation.
      if (((AppCompatTextView) ViewBindings.findChildViewById(root, id)) != null) {
        id = 2131231153;
        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (title != null) {
          id = 2131231593;
          AppCompatTextView titleLabel = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
          if (titleLabel != null) {
            id = 2131231786;
            // The same presence-only test, for another text view.
            if (((AppCompatTextView) ViewBindings.findChildViewById(root, id)) != null) {
              id = 2131231805;
              RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, id);
              if (list != null) {
                return new ListHeaderBinding((LinearLayout) root, helpView, title, titleLabel, list);
              }
            }
          }
        }
      }
    }
    // id names the first child that was null, since each later lookup runs only after the earlier
    // ones succeeded.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decode(new byte[]{}).concat(missingId));
  }
}

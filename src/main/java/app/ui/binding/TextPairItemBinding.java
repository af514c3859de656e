/*
 * inflate inflates dialog_bottom_item without a parent, requires tv_cancel and then tv_name, and
 * binds them with the FrameLayout root. A missing child raises a NullPointerException naming its
 * id; getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.R;

public final class TextPairItemBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  // Closes the dialog.
  public final AppCompatTextView actionView;

  /**
   * The text view found under R.id.tv_name.
   */
  public final AppCompatTextView valueText;

  /**
   * Both text parameters share a type, so swapping actionView and valueText compiles but binds
   * them backwards.
   */
  public TextPairItemBinding(FrameLayout rootLayout, AppCompatTextView actionView,
      AppCompatTextView valueText) {
    this.rootLayout = rootLayout;
    this.actionView = actionView;
    this.valueText = valueText;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

  public static TextPairItemBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_bottom_item, null, false);
    int id = R.id.tv_cancel;
    AppCompatTextView actionView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
    if (actionView != null) {
      id = R.id.tv_name;
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (valueText != null) {
        return new TextPairItemBinding((FrameLayout) root, actionView, valueText);
      }
    }
    // id names the missing child. tv_name is tried only once tv_cancel has been found, so if both
    // are absent, only tv_cancel is reported.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * inflate inflates dialog_rating without a parent, then requires stars_container, iv_close and
 * tv_submit in that order, and builds the binding from them and the ConstraintLayout root. The
 * first missing child raises a NullPointerException naming its id. Fields are fixed once
 * constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.R;

// Binding of the rating dialog (W0.RatingDialog): the stars' row, the submit text and the close icon.
public final class IconLabelBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final LinearLayout starsContainer;

  public final AppCompatTextView submitView;

  public final AppCompatImageView closeView;

  /**
   * Takes close before submit, which is the order inflate finds them in, though the fields list
   * submit first.
   */
  public IconLabelBinding(ConstraintLayout rootLayout, LinearLayout starsContainer,
      AppCompatImageView closeView, AppCompatTextView submitView) {
    this.rootLayout = rootLayout;
    this.starsContainer = starsContainer;
    this.submitView = submitView;
    this.closeView = closeView;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

  public static IconLabelBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams until the view is added
    // to a container.
    View root = inflater.inflate(R.layout.dialog_rating, null, false);
    int id = R.id.stars_container;
    LinearLayout starsContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
    if (starsContainer != null) {
      id = R.id.iv_close;
      AppCompatImageView closeView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (closeView != null) {
        id = R.id.tv_submit;
        AppCompatTextView submitView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (submitView != null) {
          return new IconLabelBinding((ConstraintLayout) root, starsContainer, closeView, submitView);
        }
      }
    }
    // e.g. if iv_close is missing, id still holds R.id.iv_close, since tv_submit is never tried.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

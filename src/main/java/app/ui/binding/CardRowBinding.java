/*
 * Binds the item_list_row layout to typed fields: inflate inflates it, finds five required
 * children by id in a fixed order and hands them, with the root, to the constructor, whose fields
 * never change afterwards. The root must be a ConstraintLayout and each child must have the type
 * its field declares, or a cast fails with ClassCastException; a missing child ends in a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.R;

public final class CardRowBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView titleView;

  // The selection mark of the list's edit mode.
  public final AppCompatImageView iconView;

  public final AppCompatTextView subtitleView;

  public final AppCompatImageView statusIcon;

  public final AppCompatImageView coverView;

  public CardRowBinding(ConstraintLayout rootLayout, AppCompatTextView titleView,
      AppCompatImageView iconView, AppCompatTextView subtitleView, AppCompatImageView statusIcon,
      AppCompatImageView coverView) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.statusIcon = statusIcon;
    this.coverView = coverView;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

  public static CardRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params but returns the row
    // itself. The row is then added by hand when requested, so root is the row in both cases.
    View root = inflater.inflate(R.layout.item_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the id last tried, and each lookup runs only after the previous one
    // succeeded, so when one fails, control drops out of the nest with id naming that view.
    int id = R.id.tv_title;
    AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
    if (titleView != null) {
      id = R.id.iv_check;
      AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (iconView != null) {
        id = R.id.item_subtitle;
        AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (subtitleView != null) {
          id = R.id.iv_badge;
          AppCompatImageView statusIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
          if (statusIcon != null) {
            id = R.id.iv_cover;
            AppCompatImageView coverView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (coverView != null) {
              return new CardRowBinding((ConstraintLayout) root, titleView, iconView, subtitleView,
                  statusIcon, coverView);
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; e.g. with iv_badge absent, id is R.id.iv_badge and
    // the message ends in that resource's full name.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

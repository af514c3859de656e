package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;

import app.text.Strings;

// Binding of layout drama_item: a ranked drama row (cover, dub badge, title, tags, rank number or
// rank image).
public final class DramaItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView coverView;

  @NonNull
  public final AppCompatImageView badgeView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final FlexboxLayout tagLayout;

  @NonNull
  public final AppCompatTextView rankText;

  @NonNull
  public final AppCompatImageView iconView;

  public DramaItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ShapeableImageView coverView, @NonNull final AppCompatImageView badgeView,
      @NonNull final AppCompatTextView titleView, @NonNull final FlexboxLayout tagLayout,
      @NonNull final AppCompatTextView rankText, @NonNull final AppCompatImageView iconView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.badgeView = badgeView;
    this.titleView = titleView;
    this.tagLayout = tagLayout;
    this.rankText = rankText;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaItemBinding bind(@NonNull final View rootView) {
    int id = 2131230905;
    final ShapeableImageView coverView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
    if (coverView != null) {
      id = 2131230945;
      if (ViewBindings.findChildViewById(rootView, id) != null) {
        id = 2131230959;
        final AppCompatImageView badgeView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (badgeView != null) {
          id = 2131230976;
          final AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
          if (titleView != null) {
            id = 2131230985;
            if (ViewBindings.findChildViewById(rootView, id) != null) {
              id = 2131231061;
              final FlexboxLayout tagLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
              if (tagLayout != null) {
                id = 2131231078;
                final AppCompatTextView rankText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (rankText != null) {
                  id = 2131231610;
                  final AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                  if (iconView != null) {
                    return new DramaItemBinding((ConstraintLayout) rootView, coverView, badgeView,
                        titleView, tagLayout, rankText, iconView);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reports the resource name of the first view that is missing.
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decode(new byte[]{}).concat(resourceName));
  }
}

/*
 * Covers three unrelated item layouts in one binding class. Each of the three constructors fills
 * only its own layout's fields, often putting one view under several names, and sets every field
 * of the other two layouts to null. Callers must therefore check variant, or null, before reading
 * a field. Three static factories inflate the layouts. One checks six children by numeric id and
 * throws on a missing one. The other two take views by R ids or use the root directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import com.app.client.ui.widget.item.DetailView;
import fenteren.surgenc.advanndin.R;
import app.text.Strings;

public final class ProfileRowBinding implements ViewBinding {
  // Tells which constructor built this binding and so the root's layout type: 0 the drama card,
  // 1 the list's progress row, 2 the tag chip.
  public final int variant;

  /**
   * rootView is declared as View because the three layouts have different root classes; getRoot
   * casts it back according to variant.
   */
  @NonNull
  public final View rootView;

  // Shared by the drama card (its title) and the progress row.
  public final TextView titleView;

  // Drama card (variant 0) only, under the names its adapters read; null otherwise.
  public final ConstraintLayout rootGroup;

  public final AppCompatTextView tvTitle;

  public final ShapeableImageView extraView;

  public final ShapeableImageView ivCover;

  public final ShapeableImageView coverImage;

  public final AppCompatImageView ivBadge;

  public final AppCompatImageView rankView;

  public final AppCompatImageView ivCollect;

  public final AppCompatImageView dubbedIcon;

  public final AppCompatImageView badgeView;

  public final DetailView tagLayout;

  // Progress row (variant 1) only; null otherwise.
  public final LinearLayout rootLayout;

  public final TextView headerText;

  public final LinearLayout loadingLayout;

  public final AppCompatImageView loadingIcon;

  public final TextView footerView;

  public final TextView countText;

  // Tag chip (variant 2) only; null otherwise.
  public final AppCompatTextView tvTag;

  /**
   * In the progress row, the LinearLayout root and titleView are each stored twice, as
   * rootView/rootLayout and titleView/headerText. detailView becomes footerView, badge becomes
   * countText, and the inner LinearLayout becomes loadingLayout.
   */
  public ProfileRowBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView titleView, @NonNull final TextView detailView,
      @NonNull final TextView badge, @NonNull final LinearLayout extraView,
      @NonNull final AppCompatImageView icon) {
    this.variant = 1;
    this.rootView = rootView;
    this.titleView = titleView;
    this.rootLayout = rootView;
    this.headerText = titleView;
    this.footerView = detailView;
    this.countText = badge;
    this.loadingLayout = extraView;
    this.loadingIcon = icon;
    this.rootGroup = null;
    this.tvTitle = null;
    this.extraView = null;
    this.ivCover = null;
    this.coverImage = null;
    this.ivBadge = null;
    this.rankView = null;
    this.ivCollect = null;
    this.dubbedIcon = null;
    this.badgeView = null;
    this.tagLayout = null;
    this.tvTag = null;
  }

  /**
   * In the drama card, icon fills three fields (ivCollect, dubbedIcon, badgeView), extraView fills
   * three (extraView, ivCover, coverImage) and badge fills two (ivBadge, rankView). Each group
   * therefore points at a single view.
   */
  public ProfileRowBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView titleView, @NonNull final DetailView detailView,
      @NonNull final AppCompatImageView icon, @NonNull final AppCompatImageView badge,
      @NonNull final ShapeableImageView extraView) {
    this.variant = 0;
    this.rootView = rootView;
    this.titleView = titleView;
    this.rootGroup = rootView;
    this.tvTitle = titleView;
    this.extraView = extraView;
    this.ivCover = extraView;
    this.coverImage = extraView;
    this.ivBadge = badge;
    this.rankView = badge;
    this.ivCollect = icon;
    this.dubbedIcon = icon;
    this.badgeView = icon;
    this.tagLayout = detailView;
    this.rootLayout = null;
    this.headerText = null;
    this.loadingLayout = null;
    this.loadingIcon = null;
    this.footerView = null;
    this.countText = null;
    this.tvTag = null;
  }

  /**
   * In the tag chip, the text view is both the root and tvTag, and titleView stays null, unlike in
   * the other two variants.
   */
  public ProfileRowBinding(@NonNull final AppCompatTextView rootView) {
    this.variant = 2;
    this.rootView = rootView;
    this.tvTag = rootView;
    this.titleView = null;
    this.rootGroup = null;
    this.tvTitle = null;
    this.extraView = null;
    this.ivCover = null;
    this.coverImage = null;
    this.ivBadge = null;
    this.rankView = null;
    this.ivCollect = null;
    this.dubbedIcon = null;
    this.badgeView = null;
    this.tagLayout = null;
    this.rootLayout = null;
    this.headerText = null;
    this.loadingLayout = null;
    this.loadingIcon = null;
    this.footerView = null;
    this.countText = null;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The cast follows variant: 0 needs a ConstraintLayout root, 2 an AppCompatTextView, and any
    // other value, which from these constructors can only be 1, a LinearLayout. Each constructor
    // sets rootView to the matching type.
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 2:
        return (AppCompatTextView) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  @NonNull
  public static ProfileRowBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // parent supplies layout params for the root, but the root is not attached because
    // attachToParent is false.
    final View root = inflater.inflate(2131427450, parent, false);
    // The first lookup is a ConstraintLayout inside the root; it must exist but is not stored in
    // the binding.
    int id = 2131230779;
    final ConstraintLayout extra_text = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
    if (extra_text != null) {
      id = 2131230952;
      final AppCompatTextView title_view = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (title_view != null) {
        id = 2131230987;
        final DetailView detail = (DetailView) ViewBindings.findChildViewById(root, id);
        if (detail != null) {
          id = 2131230988;
          final AppCompatImageView imageView8 = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
          if (imageView8 != null) {
            id = 2131231610;
            final AppCompatImageView muteIconImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (muteIconImageView5 != null) {
              id = 2131231709;
              final ShapeableImageView extraImage = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
              if (extraImage != null) {
                // The fourth and fifth lookups go to the constructor's icon and badge parameters,
                // so the fourth ends up in ivCollect, dubbedIcon and badgeView, and the fifth in
                // ivBadge and rankView.
                return new ProfileRowBinding((ConstraintLayout) root, title_view, detail,
                    imageView8, muteIconImageView5, extraImage);
              }
            }
          }
        }
      }
    }
    // Reports the resource name of the first view that is missing.
    final String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decode(new byte[]{}).concat(resourceName));
  }

  // The load-more row (variant 1) of app.list.BaseRowAdapter.
  @NonNull
  public static ProfileRowBinding inflateProgress(@NonNull final LayoutInflater inflater, final ViewGroup parent) {
    // The cast assumes item_load_more has a LinearLayout root. The findViewById results are passed
    // on as found, so an id absent from the layout leaves that field null instead of throwing as
    // the numeric-id inflate does.
    final LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_load_more, parent, false);
    return new ProfileRowBinding(root, root.findViewById(R.id.tv_load_more), root.findViewById(R.id.tv_load_fail),
        root.findViewById(R.id.tv_load_end), root.findViewById(R.id.ll_loading), root.findViewById(R.id.iv_loading));
  }

  // The tag chip: a single text view that is the layout's root.
  @NonNull
  public static ProfileRowBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching is done by hand with
    // addView below, so parent must be non-null when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_tag_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the chip layout's root to be an AppCompatTextView, which matches variant 2
    // in getRoot.
    return new ProfileRowBinding((AppCompatTextView) root);
  }
}

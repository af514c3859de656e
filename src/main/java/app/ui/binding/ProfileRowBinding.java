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
import app.text.Strings;

public final class ProfileRowBinding implements ViewBinding {
  // Tells which constructor built this binding and so the root's layout type.
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View detailView;

  @NonNull
  public final View badge;

  @NonNull
  public final View extraView;

  @NonNull
  public final AppCompatImageView icon;

  public ProfileRowBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView titleView, @NonNull final TextView detailView,
      @NonNull final TextView badge, @NonNull final LinearLayout extraView,
      @NonNull final AppCompatImageView icon) {
    this.variant = 1;
    this.rootView = rootView;
    this.titleView = titleView;
    this.detailView = detailView;
    this.badge = badge;
    this.extraView = extraView;
    this.icon = icon;
  }

  public ProfileRowBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView titleView, @NonNull final DetailView detailView,
      @NonNull final AppCompatImageView icon, @NonNull final AppCompatImageView badge,
      @NonNull final ShapeableImageView extraView) {
    this.variant = 0;
    this.rootView = rootView;
    this.titleView = titleView;
    this.detailView = detailView;
    this.icon = icon;
    this.badge = badge;
    this.extraView = extraView;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  @NonNull
  public static ProfileRowBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    final View root = inflater.inflate(2131427450, parent, false);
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
}

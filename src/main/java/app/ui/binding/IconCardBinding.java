package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstTitle;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatTextView secondTitle;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  public IconCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView firstTitle, @NonNull final AppCompatImageView firstIcon,
      @NonNull final AppCompatTextView secondTitle, @NonNull final AppCompatImageView secondIcon,
      @NonNull final AppCompatImageView thirdIcon) {
    this.rootView = rootView;
    this.firstTitle = firstTitle;
    this.firstIcon = firstIcon;
    this.secondTitle = secondTitle;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

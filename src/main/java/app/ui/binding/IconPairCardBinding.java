package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconPairCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  public IconPairCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView firstLabel, @NonNull final AppCompatImageView firstIcon,
      @NonNull final AppCompatTextView secondLabel, @NonNull final AppCompatImageView secondIcon,
      @NonNull final AppCompatImageView thirdIcon) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.firstIcon = firstIcon;
    this.secondLabel = secondLabel;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

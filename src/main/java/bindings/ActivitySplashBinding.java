package bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

// Binding of layout activity_splash; StandurroActivity looks the views up and builds it.
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView loadingTitle;

  @NonNull
  public final AppCompatImageView loadingImage;

  @NonNull
  public final AppCompatTextView loadingMessage;

  @NonNull
  public final NestedScrollView closeView;

  @NonNull
  public final AppCompatImageView bottomImage;

  @NonNull
  public final ShapeableImageView topImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatTextView footerText;

  public ActivitySplashBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView loadingTitle, @NonNull final AppCompatImageView loadingImage,
      @NonNull final AppCompatTextView loadingMessage, @NonNull final NestedScrollView closeView,
      @NonNull final AppCompatImageView bottomImage, @NonNull final ShapeableImageView topImage,
      @NonNull final ConstraintLayout contentLayout, @NonNull final FrameLayout frameContainer,
      @NonNull final AppCompatTextView footerText) {
    this.rootView = rootView;
    this.loadingTitle = loadingTitle;
    this.loadingImage = loadingImage;
    this.loadingMessage = loadingMessage;
    this.closeView = closeView;
    this.bottomImage = bottomImage;
    this.topImage = topImage;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

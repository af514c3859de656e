package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TextPairItemBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public final AppCompatTextView keyText;

  public final AppCompatTextView valueText;

  public TextPairItemBinding(FrameLayout rootLayout, AppCompatTextView keyText,
      AppCompatTextView valueText) {
    this.rootLayout = rootLayout;
    this.keyText = keyText;
    this.valueText = valueText;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}

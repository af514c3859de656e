/*
 * Binds the drama prompt dialog's layout. inflate looks up the arrow image by id and, when it is
 * found, wraps it together with the root. Otherwise it throws a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.R;

// Binding of the drama reminder prompt (W0.DramaPromptDialog): its close arrow.
public final class PromptDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowImage;

  public PromptDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView arrowImage) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflated with no parent, so the XML root's layout attributes get no parent params at this
    // point.
    final View root = inflater.inflate(R.layout.dialog_drama_prompt, null, false);
    final int id = R.id.iv_arrow;
    final AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
    if (arrowImage != null) {
      // The cast requires the layout's root element to be a ConstraintLayout. Any other root fails
      // with a ClassCastException.
      return new PromptDialogBinding((ConstraintLayout) root, arrowImage);
    }
    // Reports the resource name of the view that is missing.
    final String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

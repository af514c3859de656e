package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.R;

// Binding of layout item_resolution (x0.EpisodeViewHolder): one label.
public final class EpisodeItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView label;

  public EpisodeItemBinding(@NonNull final FrameLayout rootView, @NonNull final TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeItemBinding bind(@NonNull final View rootView) {
    final int id = R.id.label;
    final TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (label != null) {
      return new EpisodeItemBinding((FrameLayout) rootView, label);
    }
    // Reports the resource name of the view that is missing.
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

/*
 * Holds a status panel's root view and its Domesmanc status view. There is no inflate method, so a
 * caller must find both views and pass them to the constructor.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc;

// Binding of a status panel (app.detail.ActionTask reads it): its loading/retry view.
public final class LayoutStatusBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Domesmanc statusView;

  public LayoutStatusBinding(@NonNull final View rootView, @NonNull final Domesmanc statusView) {
    this.rootView = rootView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

/*
 * Inflates a layout into IconPairCardBinding, imported as PageBinding, failing at once if any
 * expected child is absent. Like ItemCardInflater, the object is itself the
 * LayoutInflater-to-binding function. It checks children by id in a fixed order and stops at the
 * first miss to report that id, or returns the binding from inside the search.
 */
package app.binding

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.ui.binding.IconPairCardBinding as PageBinding
import app.text.Strings

object PageBindingInflater : (LayoutInflater) -> PageBinding {
  @SuppressLint("ResourceType")
  override fun invoke(inflater: LayoutInflater): PageBinding {
    // Inflated with no parent and no attachment, so parent-based layout params are not applied
    // here and the caller must attach root.
    val root = inflater.inflate(2131427447, null, false)
    // Yields the id of the first required child that is missing from the layout.
    val missingId: Int
    missingId = run {
      // Check order decides which id the exception names when several children are missing.
      if (ViewBindings.findChildViewById<AppCompatImageView>(root, 2131230846) == null) return@run 2131230846
      if (ViewBindings.findChildViewById<AppCompatTextView>(root, 2131230867) == null) return@run 2131230867
      if (ViewBindings.findChildViewById<Guideline>(root, 2131230922) == null) return@run 2131230922
      if (ViewBindings.findChildViewById<Guideline>(root, 2131230924) == null) return@run 2131230924
      if (ViewBindings.findChildViewById<Guideline>(root, 2131230940) == null) return@run 2131230940
      if (ViewBindings.findChildViewById<Guideline>(root, 2131230943) == null) return@run 2131230943
      // Only five children are kept, passed to the constructor in text, image, text, image, image
      // order; every other lookup, including all Guidelines, checks presence only.
      val firstText = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131230976) ?: return@run 2131230976
      if (ViewBindings.findChildViewById<AppCompatImageView>(root, 2131231015) == null) return@run 2131231015
      if (ViewBindings.findChildViewById<Guideline>(root, 2131231059) == null) return@run 2131231059
      val firstImage = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131231103) ?: return@run 2131231103
      val secondText = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131231129) ?: return@run 2131231129
      if (ViewBindings.findChildViewById<Guideline>(root, 2131231165) == null) return@run 2131231165
      if (ViewBindings.findChildViewById<Guideline>(root, 2131231222) == null) return@run 2131231222
      if (ViewBindings.findChildViewById<Guideline>(root, 2131231225) == null) return@run 2131231225
      val secondImage = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131231235) ?: return@run 2131231235
      if (ViewBindings.findChildViewById<Guideline>(root, 2131231242) == null) return@run 2131231242
      if (ViewBindings.findChildViewById<Guideline>(root, 2131231276) == null) return@run 2131231276
      if (ViewBindings.findChildViewById<Guideline>(root, 2131231350) == null) return@run 2131231350
      if (ViewBindings.findChildViewById<Guideline>(root, 2131231479) == null) return@run 2131231479
      if (ViewBindings.findChildViewById<Guideline>(root, 2131231509) == null) return@run 2131231509
      val thirdImage = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131231529) ?: return@run 2131231529
      if (ViewBindings.findChildViewById<Guideline>(root, 2131231557) == null) return@run 2131231557
      if (ViewBindings.findChildViewById<AppCompatTextView>(root, 2131231558) == null) return@run 2131231558
      if (ViewBindings.findChildViewById<Guideline>(root, 2131231583) == null) return@run 2131231583
      // This is an inline non-local return: invoke exits here with the binding, so reaching the
      // throw means some lookup returned an id. The cast throws ClassCastException if the root is
      // another layout type.
      return PageBinding(root as ConstraintLayout, firstText, firstImage, secondText, secondImage, thirdImage)
    }
    // The message carries the missing id's full resource name from getResourceName.
    throw NullPointerException(Strings.decode(byteArrayOf()) + root.resources.getResourceName(missingId))
  }
}

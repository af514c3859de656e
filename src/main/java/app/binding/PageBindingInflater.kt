package app.binding

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import binding.PageBinding
import text.Strings

object PageBindingInflater : (LayoutInflater) -> PageBinding {
  @SuppressLint("ResourceType")
  override fun invoke(inflater: LayoutInflater): PageBinding {
    val root = inflater.inflate(2131427447, null, false)
    // Yields the id of the first required child that is missing from the layout.
    val missingId: Int
    missingId = run {
      if (ViewBindings.PP<AppCompatImageView>(2131230846, root) == null) return@run 2131230846
      if (ViewBindings.PP<AppCompatTextView>(2131230867, root) == null) return@run 2131230867
      if (ViewBindings.PP<Guideline>(2131230922, root) == null) return@run 2131230922
      if (ViewBindings.PP<Guideline>(2131230924, root) == null) return@run 2131230924
      if (ViewBindings.PP<Guideline>(2131230940, root) == null) return@run 2131230940
      if (ViewBindings.PP<Guideline>(2131230943, root) == null) return@run 2131230943
      val firstText = ViewBindings.PP<AppCompatTextView>(2131230976, root) ?: return@run 2131230976
      if (ViewBindings.PP<AppCompatImageView>(2131231015, root) == null) return@run 2131231015
      if (ViewBindings.PP<Guideline>(2131231059, root) == null) return@run 2131231059
      val firstImage = ViewBindings.PP<AppCompatImageView>(2131231103, root) ?: return@run 2131231103
      val secondText = ViewBindings.PP<AppCompatTextView>(2131231129, root) ?: return@run 2131231129
      if (ViewBindings.PP<Guideline>(2131231165, root) == null) return@run 2131231165
      if (ViewBindings.PP<Guideline>(2131231222, root) == null) return@run 2131231222
      if (ViewBindings.PP<Guideline>(2131231225, root) == null) return@run 2131231225
      val secondImage = ViewBindings.PP<AppCompatImageView>(2131231235, root) ?: return@run 2131231235
      if (ViewBindings.PP<Guideline>(2131231242, root) == null) return@run 2131231242
      if (ViewBindings.PP<Guideline>(2131231276, root) == null) return@run 2131231276
      if (ViewBindings.PP<Guideline>(2131231350, root) == null) return@run 2131231350
      if (ViewBindings.PP<Guideline>(2131231479, root) == null) return@run 2131231479
      if (ViewBindings.PP<Guideline>(2131231509, root) == null) return@run 2131231509
      val thirdImage = ViewBindings.PP<AppCompatImageView>(2131231529, root) ?: return@run 2131231529
      if (ViewBindings.PP<Guideline>(2131231557, root) == null) return@run 2131231557
      if (ViewBindings.PP<AppCompatTextView>(2131231558, root) == null) return@run 2131231558
      if (ViewBindings.PP<Guideline>(2131231583, root) == null) return@run 2131231583
      return PageBinding(root as ConstraintLayout, firstText, firstImage, secondText, secondImage, thirdImage)
    }
    throw NullPointerException(Strings.decode(byteArrayOf()) + root.resources.getResourceName(missingId))
  }
}

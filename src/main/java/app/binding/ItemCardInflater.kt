package app.binding

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.ui.binding.ItemCardBinding
import text.Strings

object ItemCardInflater : (LayoutInflater) -> ItemCardBinding {
  @SuppressLint("ResourceType")
  override fun invoke(inflater: LayoutInflater): ItemCardBinding {
    val root = inflater.inflate(2131427477, null, false)
    // Yields the id of the first required child that is missing from the layout.
    val missingId: Int
    missingId = run {
      if (ViewBindings.PP<AppCompatTextView>(2131230870, root) == null) return@run 2131230870
      if (ViewBindings.PP<Guideline>(2131230904, root) == null) return@run 2131230904
      if (ViewBindings.PP<Guideline>(2131230924, root) == null) return@run 2131230924
      if (ViewBindings.PP<Guideline>(2131230940, root) == null) return@run 2131230940
      val firstText = ViewBindings.PP<AppCompatTextView>(2131230951, root) ?: return@run 2131230951
      val secondText = ViewBindings.PP<AppCompatTextView>(2131230976, root) ?: return@run 2131230976
      if (ViewBindings.PP<AppCompatImageView>(2131231005, root) == null) return@run 2131231005
      if (ViewBindings.PP<Guideline>(2131231059, root) == null) return@run 2131231059
      val firstImage = ViewBindings.PP<AppCompatImageView>(2131231103, root) ?: return@run 2131231103
      val thirdText = ViewBindings.PP<AppCompatTextView>(2131231129, root) ?: return@run 2131231129
      if (ViewBindings.PP<Guideline>(2131231165, root) == null) return@run 2131231165
      if (ViewBindings.PP<Guideline>(2131231222, root) == null) return@run 2131231222
      if (ViewBindings.PP<Guideline>(2131231225, root) == null) return@run 2131231225
      val secondImage = ViewBindings.PP<AppCompatImageView>(2131231235, root) ?: return@run 2131231235
      if (ViewBindings.PP<Guideline>(2131231242, root) == null) return@run 2131231242
      if (ViewBindings.PP<Guideline>(2131231276, root) == null) return@run 2131231276
      if (ViewBindings.PP<Guideline>(2131231350, root) == null) return@run 2131231350
      if (ViewBindings.PP<AppCompatTextView>(2131231388, root) == null) return@run 2131231388
      if (ViewBindings.PP<Guideline>(2131231509, root) == null) return@run 2131231509
      val thirdImage = ViewBindings.PP<AppCompatImageView>(2131231529, root) ?: return@run 2131231529
      if (ViewBindings.PP<Guideline>(2131231557, root) == null) return@run 2131231557
      if (ViewBindings.PP<AppCompatTextView>(2131231558, root) == null) return@run 2131231558
      if (ViewBindings.PP<Guideline>(2131231583, root) == null) return@run 2131231583
      return ItemCardBinding(root as ConstraintLayout, firstText, secondText, firstImage, thirdText, secondImage, thirdImage)
    }
    throw NullPointerException(Strings.decode(byteArrayOf()) + root.resources.getResourceName(missingId))
  }
}

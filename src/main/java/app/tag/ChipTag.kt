package app.tag

import android.view.View
import app.ui.binding.ProfileRowBinding

/** A feed card's tag chip (ProfileRowBinding's chip variant); kept on its root view for reuse. */
class ChipTag(val binding: ProfileRowBinding) {
    val root: View get() = binding.root
}

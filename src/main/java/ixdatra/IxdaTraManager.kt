package ixdatra

import androidx.fragment.app.Fragment

/** The holder of the playing detail page: a player screen registers its page on the first progress tick. */
object IxdaTraManager {
    var detailFragment: Fragment? = null

    fun attachDetailFragment(fragment: Fragment) {
        detailFragment = fragment
    }
}

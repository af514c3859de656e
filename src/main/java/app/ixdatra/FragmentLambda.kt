package app.ixdatra

import androidx.fragment.app.Fragment

/** The activity-scoped view-model lambdas of a fragment (as app.detail.FragmentViewModelLambda): even kinds the store, odd the extras. */
class FragmentLambda(private val fragment: Fragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any =
        if (kind % 2 == 0) fragment.requireActivity().viewModelStore
        else fragment.requireActivity().defaultViewModelCreationExtras
}

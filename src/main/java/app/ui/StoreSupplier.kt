/*
 * Acts as a zero-argument function that returns either the activity's ViewModelStore or its
 * default view-model creation extras, chosen by kind.
 */
package app.ui

import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class StoreSupplier(val activity: StandurroActivity, val kind: Int) : Lambda<Any>(0), Function0<Any> {
	/**
	 * Only kind 0 yields the store; any other value, including negatives, returns
	 * defaultViewModelCreationExtras.
	 */
	override fun invoke(): Any = when(kind) {
		0 -> activity.viewModelStore
		else -> activity.defaultViewModelCreationExtras
	}
}

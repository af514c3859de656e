/*
 * Supplies the activity's default ViewModel factory as a function object, reading it again on each
 * invocation.
 */
package app.ui3

import androidx.lifecycle.ViewModelProvider
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity

/**
 * 从 Activity 获取默认的 ViewModel 工厂
 */
class DefaultViewModelFactoryLambda(val activity: EnlslasActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

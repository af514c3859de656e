/*
 * A suspend callback with the signature of a flow completion handler, whose behaviour depends on
 * kind. The two-argument constructor sets kind 0 and stores the manager as subject and the tag as
 * owner. The one-argument constructor sets kind 1 and stores the view model as owner, leaving
 * subject null.
 */
package app.download

import kotlinx.coroutines.flow.FlowCollector
import app.coroutine2.PageSyncViewModel
import app.text.Strings

/**
 * 两用的流收尾回调：kind 0 为下载流程的 onCompletion，kind 1 为页面同步的错误处理。
 */
class CompletionLambda private constructor(
    val kind: Int,
    val subject: Any?,
    val owner: Any?,
) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {

    constructor(manager: DownloadManager, tag: String) : this(0, manager, tag)

    constructor(viewModel: PageSyncViewModel) : this(1, null, viewModel)

    /**
     * Any kind other than 0 takes the else branch. Each branch's cast is only valid because the
     * private primary constructor can be reached only through the two constructors above, which
     * fix which objects go with which kind.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable?) {
        when (kind) {
            0 -> {
                Strings.decode(byteArrayOf())
                val manager = subject as DownloadManager
                manager.name.name
                manager.config.id
            }
            else -> {
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                (owner as PageSyncViewModel).pageIndex
                Strings.decode(byteArrayOf())
                cause!!.message
            }
        }
    }
}

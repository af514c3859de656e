package drama.player

import app.text.Strings
import kotlinx.coroutines.channels.ProducerScope

suspend fun ProducerScope<Any?>.preloadItemTask(
    loaded: Boolean,
    index: Int,
    item: PreloadItem,
    viewModel: PreloadViewModel,
    setup: PlayerSetupFragment,
    observer: PreloadHandle
) {
    if (loaded) {
        app.ActionProgress.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        trySend(BindingFragment(item, null, null, index, setup, null))
    } else {
        app.ActionProgress.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        trySend(null)
    }
    viewModel.observers.remove(observer)
    channel.close()
}

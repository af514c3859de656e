/*
 * Loads one item by running PageWriteTask with null options and then DataFetchTask, each on
 * Dispatchers.IO.
 */
package app.ui3

import app.data.DramaItem
import app.load.LoadOptions
import app.text.Strings as StringDecoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the page write and then the lookup on IO, one after the other.
 */
class LoadDataTask(
    private val item: DramaItem,
    private val extra: LoadOptions?
) {
    suspend fun run() {
        StringDecoder.decode(byteArrayOf())
        StringDecoder.decode(byteArrayOf())
        StringDecoder.decode(byteArrayOf())

        // The lookup below starts only after this write returns; if the write throws, the lookup
        // never runs.
        val pageData = withContext(Dispatchers.IO) {
            PageWriteTask(item, null).run()
        }

        val extra = withContext(Dispatchers.IO) {
            DataFetchTask(item).run()
        }

        StringDecoder.decode(byteArrayOf())
        StringDecoder.decode(byteArrayOf())
    }
}

/*
 * Downloads the resource at uriString into destFile off the main thread, then hands destFile to
 * onSuccess on the main thread only when the copy completed. doInBackground delegates to download,
 * which returns true for a complete copy, false when any Exception occurs while opening, copying
 * or checking length, and null when CrashLogger reports a stop or a Throwable escapes.
 * onPostExecute acts only on true.
 */
package install.events

import android.os.AsyncTask
import crash.CrashLogger
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class FileDownloadTask(
    private val uriString: String,
    private val destFile: File,
    private val onSuccess: FileCallback
) : AsyncTask<String, Void?, Boolean?>() {

    private fun download(vararg args: String): Boolean? {
        if (CrashLogger.isStopped(this)) return null
        try {
            var result = false
            try {
                val url = URL(uriString)
                val output = url.openConnection()
                val fileSize = output.contentLength
                val input = DataInputStream(url.openStream())
                val stream = DataOutputStream(FileOutputStream(destFile))
                val copied = input.copyTo(stream)
                input.close()
                stream.flush()
                stream.close()
                // With a declared length of 1000 bytes and only 800 copied, the EOFException is
                // caught below and the result stays false; a length of -1 (unknown) skips this
                // check.
                if (fileSize >= 0 && copied < fileSize) throw EOFException()
                result = true
            } catch (e: Exception) {
                // any failure while downloading yields false
            }
            return result
        } catch (ex: Throwable) {
            CrashLogger.report(this, ex)
            return null
        }
    }

    override fun doInBackground(vararg params: String): Boolean? {
        if (CrashLogger.isStopped(this)) return null
        try {
            return download(*params)
        } catch (ex: Throwable) {
            CrashLogger.report(this, ex)
        }
        return null
    }

    override fun onPostExecute(result: Boolean?) {
        if (CrashLogger.isStopped(this)) return
        try {
            // A null result throws here and is reported by the outer catch, so onSuccess is not
            // called.
            val booleanValue = result!!
            if (!CrashLogger.isStopped(this)) {
                if (booleanValue) {
                    try {
                        onSuccess.accept(destFile)
                    } catch (ex: Throwable) {
                        CrashLogger.report(this, ex)
                    }
                }
            }
        } catch (ex: Throwable) {
            CrashLogger.report(this, ex)
        }
    }
}

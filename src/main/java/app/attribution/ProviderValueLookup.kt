package app.attribution

import android.database.Cursor
import android.net.Uri
import app.core.AppUtils as AppState
import app.text.Strings

// Поиск строкового значения в ContentProvider: берёт первый доступный authority, делает query и читает колонку из первой строки.
class ProviderValueLookup(
    private val key: String,
) {

    suspend operator fun invoke(): String? {
        val context = AppState.getApplication()
        val authorities = listOf<String>()
        var targetAuthority: String? = authorities.firstOrNull { authority ->
            val pkg = context.getPackageManager().resolveContentProvider(authority, 0)
            pkg != null
        }
        // With no resolvable authority no query is made at all.
        if (targetAuthority == null) return null
        val currentAuthority = targetAuthority
        val uri = Uri.parse("content://$currentAuthority/$key")

        var result: String? = null
        var cursor: Cursor? = null
        try {
            val resolver = context.contentResolver
            cursor = resolver.query(uri, arrayOf<String>(), null, null, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A missing column gives index -1, and reading it throws, which the catch
                    // below turns into null.
                    val columnIndex = cursor.getColumnIndex(Strings.decode(byteArrayOf()))
                    result = cursor.getString(columnIndex)
                }
            }
        } catch (e: Exception) {
            // Any exception yields null; the finally block still closes the cursor first.
            return null
        } finally {
            cursor?.close()
        }
        return result
    }

}

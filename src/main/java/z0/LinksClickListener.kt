/*
 * Handles taps on the rows of LinksFragment, and the action code set at construction picks the
 * behaviour. Each branch first logs an analytics event. It then opens a checked link, makes the
 * fragment's shared view model emit an event, or starts StrapracActivity. Because the listener
 * keeps a reference to the fragment, it needs the fragment to be attached when a tap arrives.
 */
package z0

import android.content.Intent
import android.util.Patterns
import android.view.View
import android.widget.Toast

import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.irrndou.magros.StrapracActivity

import app.text.Strings

import analytics.Analytics.logEvent

import browser.openUrl

import app.core.AppUtils.getFormattedString

// action：0 打开链接，1 向 ViewModel 发送事件，其他 打开 StrapracActivity
class LinksClickListener(
  val fragment: LinksFragment,
  val action: Int,
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when (action) {
      0 -> {
        logEvent(Strings.decode(byteArrayOf()))

        val context = fragment.requireActivity()
        val url = getFormattedString(R.string.summary_link)
        // The link must match the platform web-URL pattern and then pass one of two prefix checks;
        // failing either check shows the same invalid-link toast.
        if (Patterns.WEB_URL.matcher(url).matches()) {
          if (url.startsWith(Strings.decode(byteArrayOf())) || url.startsWith(Strings.decode(byteArrayOf()))) {
            var targetUrl = url
            // A substring replacement is applied only when the URL has the first prefix and lacks
            // the given ending; otherwise it is opened as it is.
            if (targetUrl.startsWith(Strings.decode(byteArrayOf())) && !targetUrl.endsWith(Strings.decode(byteArrayOf()))) {
              targetUrl = targetUrl.replace(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
            }
            // Any exception thrown while opening is caught and shown as a toast asking for an
            // internet connection, so a failed open does not crash the tap.
            try {
              openUrl(context, targetUrl)
            } catch (e: Exception) {
              e.printStackTrace()
              Toast.makeText(
                context,
                getFormattedString(R.string.summary_link_invalid_requires_internet),
                Toast.LENGTH_SHORT
              ).show()
            }
          } else {
            Toast.makeText(context, getFormattedString(R.string.summary_link_invalid), Toast.LENGTH_SHORT).show()
          }
        } else {
          Toast.makeText(context, getFormattedString(R.string.summary_link_invalid), Toast.LENGTH_SHORT).show()
        }
      }

      1 -> {
        logEvent(Strings.decode(byteArrayOf()))

        val eventHandler = fragment.viewModel
        // Emits the value 3 on the view model's event flow; the view model is activity-scoped, so
        // collectors elsewhere in the activity receive it.
        eventHandler.emitEvent(eventHandler.eventFlow, 3)
      }

      else -> {
        logEvent(Strings.decode(byteArrayOf()))

        // runCatching hides every failure here, including requireActivity on a detached fragment,
        // so a failed launch does nothing visible.
        runCatching {
          fragment.startActivity(Intent(fragment.requireActivity(), StrapracActivity::class.java))
        }
      }
    }
  }
}

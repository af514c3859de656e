package fenteren.surgenc.advanndin.irrndou.stripatel

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ShapeableCardBinding
import app.text.Strings

/**
 * In-app web page viewer. Loads the URL passed in [EXTRA_URL] into a WebView
 * and shows the text passed in [EXTRA_TITLE] as the action bar title.
 */
class OutiduaActivity : AppCompatActivity() {
    lateinit var binding: ShapeableCardBinding

    companion object {
        @JvmField
        val EXTRA_URL: String = "url"
        @JvmField
        val EXTRA_TITLE: String = "title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and make sure every view the binding needs is present;
        // the id of the first missing view is reported in the exception.
        val root = layoutInflater.inflate(2131427528, null, false)
        var missingId = 2131230946
        if (ViewBindings.findChildViewById(root, 2131230946) as ConstraintLayout? != null) {
            missingId = 2131230983
            if (ViewBindings.findChildViewById(root, 2131230983) as ConstraintLayout? != null) {
                missingId = 2131231251
                val firstWebView = ViewBindings.findChildViewById(root, 2131231251) as WebView?
                if (firstWebView != null) {
                    missingId = 2131231845
                    val secondWebView = ViewBindings.findChildViewById(root, 2131231845) as WebView?
                    if (secondWebView != null) {
                        val layout = root as ConstraintLayout
                        binding = ShapeableCardBinding(layout, firstWebView, secondWebView, 2)
                        setContentView(layout)

                        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
                        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()

                        // The intent's title is shown in the action bar.
                        supportActionBar?.title = title

                        val webView = binding.firstView as WebView
                        webView.webViewClient = WebViewClient()
                        webView.loadUrl(url)
                        return
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
    }
}

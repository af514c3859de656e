package fenteren.surgenc.advanndin.irrndou.opuleyston

import androidx.appcompat.app.AppCompatActivity
import settings.LanguageAdapter

/** The other first-run language screen (no launcher path opens it); its list is [languageAdapter]. */
class EncouhoruActivity : AppCompatActivity() {
    val languageAdapter = LanguageAdapter()
}

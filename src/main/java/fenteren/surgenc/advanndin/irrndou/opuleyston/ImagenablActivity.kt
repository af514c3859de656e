package fenteren.surgenc.advanndin.irrndou.opuleyston

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import core.Launcher
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity

/** The first-run step after the language choice; goes on to the main screen with the launcher's extras. */
class ImagenablActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var detectionEligible = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Launcher.start(this, EnlslasActivity::class.java, intent)
        finish()
    }
}

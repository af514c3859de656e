package fenteren.surgenc.advanndin.irrndou.opuleyston

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import core.Launcher
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity

/** The step after EncouhoruActivity's language choice; goes on to the main screen with the launcher's extras. */
class HeadqlifActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var regionEligible = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Launcher.start(this, EnlslasActivity::class.java, intent)
        finish()
    }
}

package fenteren.surgenc.advanndin.irrndou.opuleyston

import android.os.Bundle
import androidx.activity.ComponentActivity
import ad.scene.AdSceneHelper
import e1.IxdaTraConstants

/** Resume ad screen (AppLifecycleCallbacks starts it on return from the background): shows the return ad, then closes. */
class CompiencActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdSceneHelper.showOnActivityDefault(this, IxdaTraConstants.RETURN_MAIN_SCENE) { finish() }
    }
}

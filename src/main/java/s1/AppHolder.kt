/*
 * Singleton holding process-wide state: the Uppetora app, an optional config, device and app keys,
 * and a list of pending task lambdas.
 */
package s1

import app.drama.ConfigHolder
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import firebase.FirebaseHelper

object AppHolder {

    lateinit var app: Uppetora

    var config: ConfigHolder? = null
    lateinit var deviceId: String
    lateinit var appKey: String
    var pendingTasks = ArrayList<() -> Unit>()

    /**
     * Any failure, including an app not yet set, is printed instead of thrown.
     */
    fun initFirebase() {
        runCatching { FirebaseHelper.register(app) }
            .onFailure { it.printStackTrace() }
    }
}

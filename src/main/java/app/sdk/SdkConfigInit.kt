/*
 * Forwards the context and config to the retrying initializer; a null config throws
 * NullPointerException before any attempt.
 */
package app.sdk

import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import j.drama.play.jowosdk.sdk.JOWOSdk

object SdkConfigInit {
    suspend fun initWith(context: Uppetora, config: JOWOSdk.Config?) {
        SdkInitializer.initWithRetry(context, config!!)
    }
}

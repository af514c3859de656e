package routing

import android.app.Application
import android.content.Intent
import app.coroutines.LayoutType
import extras.IntentExtras
import registry.AppRegistry

/** Routes notification intents: the layout level they name and the app controller (the Application) behind them. */
object IntentRouter {
    /** The application Uppetora registered; throws while the app is not set up. */
    val appController: Application
        get() = AppRegistry.application

    fun controller(): Application = appController

    fun parseLayout(intent: Intent): LayoutType? {
        val id = intent.getIntExtra(IntentExtras.LAYOUT, -1)
        return (LayoutType.all + LayoutType.registered).firstOrNull { it.id == id }
    }
}

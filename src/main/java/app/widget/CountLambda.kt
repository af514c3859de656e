package app.widget

import app.core.AppUtils
import app.core.ItemProcessor

/** How many dramas of the watch history ImageWidgetProvider could offer. */
internal suspend fun CountLambda(): Int =
    ItemProcessor.preProcessItems(FetchTextLambda(AppUtils.getLanguageCode()).invoke()).size

/*
 * Picks a set of widget components based on AppFlags.doDynamic() and passes them, with
 * LayoutType.LEVEL_ONE, to CourageKey.publishEvents, then reports success. Dynamic mode uses a
 * single DramaWidget on PRESET_12; otherwise six components are used, each with its own preset.
 * Success is returned whatever publishEvents does, unless it throws, in which case the exception
 * propagates out of performSync.
 */
package app.worker

import androidx.work.ListenableWorker
import flags.AppFlags
import app.coroutines.LayoutType
import app.holder.EmptyRegistry
import publish.CourageKey
import app.text.Strings
import app.widget.DramaWidget as ContentWidgetUpdater
import app.widget.ImageWidgetProvider
import app.widget.PresetTable
import app.coroutines.WidgetBuilder as WidgetComponent
import app.widget.WidgetProvider
import app.widget.WidgetRenderer
import app.widget.WidgetRenderer2
import app.widget.WidgetRenderer3
import app.widget.WidgetUpdater as WidgetUpdater2

object WorkerRunner {
    @JvmStatic
    fun performSync(): ListenableWorker.Result.Success {
        val logger = EmptyRegistry.logger
        logger.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        val updaters: List<WidgetComponent> = if (AppFlags.doDynamic()) {
            logger.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            listOf<WidgetComponent>(ContentWidgetUpdater(PresetTable.PRESET_12))
        } else {
            logger.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            // This order is passed to publishEvents as it stands; ContentWidgetUpdater and
            // WidgetUpdater2 are other names for DramaWidget and WidgetUpdater.
            listOf<WidgetComponent>(
                WidgetRenderer3(PresetTable.PRESET_2),
                WidgetUpdater2(PresetTable.PRESET_10),
                WidgetRenderer2(PresetTable.PRESET_7),
                ImageWidgetProvider(PresetTable.PRESET_6),
                WidgetRenderer(PresetTable.PRESET_5),
                WidgetProvider(PresetTable.PRESET_DEFAULT)
            )
        }
        val n = LayoutType.LEVEL_ONE
        CourageKey.publishEvents(n, updaters)
        return ListenableWorker.Result.Success()
    }
}

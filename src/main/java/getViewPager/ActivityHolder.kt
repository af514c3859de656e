package getViewPager

import android.app.Activity

/** The screen that opened a dialog (W0.DramaPromptDialog) and the item it shows. */
class ActivityHolder(val activity: Activity, val item: Any?)

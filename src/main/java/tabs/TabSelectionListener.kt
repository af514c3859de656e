package tabs

import com.google.android.material.tabs.TabLayout
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity

/** Tab listener; [kind] 1: the main screen restyles the tab that gains or loses the selection. */
class TabSelectionListener(val target: Any, val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = (target as EnlslasActivity).setTabSelected(tab, true)

    override fun onTabUnselected(tab: TabLayout.Tab) = (target as EnlslasActivity).setTabSelected(tab, false)

    override fun onTabReselected(tab: TabLayout.Tab) {}
}

package com.google.firebase.messaging

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity

/**
 * App lambda that the shrinker placed in this library package; [kind] picks the body.
 * 20: the main screen's tab at a position shows the icon and title of that tab.
 */
class O9OOP_2(val target: Any, val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val entry = (target as EnlslasActivity).tabs[position]
        tab.setIcon(entry.first).setText(entry.second)
    }
}

package drama.player

import com.ss.ttvideoengine.lifecycleScopeOf

import app.data.DramaItem
import app.drama.Logger2
import app.text.Strings
import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DramaFragmentLoader(private val fragment: PlayerDetailFragment, private val dramaId: String) {
    suspend fun load() {
        val i = withContext(Dispatchers.IO, CacheLoader(dramaId))
        fragment.item = i as DramaItem?
        val dramaInfo = (i as DramaItem?)?.toDramaInfo()
        if (dramaInfo != null) {
            if (fragment.activity != null && fragment.item != null) {
                val from = fragment.arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
                val dramaPosition = fragment.arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
                val adPosition = fragment.arguments?.getInt(Strings.decode(byteArrayOf())) ?: 1
                val adMode = AdMode(fragment)
                val detailFragment = Logger2.newDramaFragment(dramaInfo, fragment.index, adPosition, from, dramaPosition, adMode)
                val transaction = fragment.childFragmentManager.beginTransaction()
                transaction.replace(2131231113, detailFragment, null)
                transaction.commit()
                fragment.playerFragment = detailFragment
                // Remains of a removed log statement.
                val tag = Strings.decode(byteArrayOf())
                val message = Strings.decode(byteArrayOf())
                val debug = Strings.decode(byteArrayOf())
                fragment.playerFragment?.hashCode()
                BuildersKt.PPOPP(lifecycleScopeOf(byteArrayOf(), fragment.viewLifecycleOwner, fragment.viewLifecycleOwner), null, null, LifecycleStateCollector(fragment), 3)
                BuildersKt.PPOPP(lifecycleScopeOf(byteArrayOf(), fragment.viewLifecycleOwner, fragment.viewLifecycleOwner), null, null, DetailStateCollector(fragment), 3)
                BuildersKt.PPOPP(lifecycleScopeOf(byteArrayOf(), fragment.viewLifecycleOwner, fragment.viewLifecycleOwner), null, null, ObservePlayStateCoroutine(fragment), 3)
            }
            // Remains of a removed log statement.
            val tag3 = Strings.decode(byteArrayOf())
            val msg3 = Strings.decode(byteArrayOf())
            val debug2 = Strings.decode(byteArrayOf())
            fragment.hashCode()
        }
    }
}

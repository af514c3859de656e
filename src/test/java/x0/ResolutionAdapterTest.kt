/*
 * Binds two ResolutionWrapper rows, High and SuperHigh, through ResolutionAdapter without any
 * layout pass. Each view holder is created and bound directly. The test checks that the labels
 * read "480p" and "720p", and that only the label of the wrapper with enabled set is selected.
 */
package x0

import android.app.Application
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.data.ResolutionWrapper
import com.ss.ttvideoengine.Resolution
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The resolution picker labels each definition and marks the current one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResolutionAdapterTest {
    @Test
    fun currentResolutionIsLabelledAndSelected() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = ResolutionAdapter()
        // Only the SuperHigh wrapper has enabled set, and it is the row the test expects to be
        // selected.
        adapter.setItems(listOf(ResolutionWrapper(Resolution.High), ResolutionWrapper(Resolution.SuperHigh).apply { enabled = true }))
        list.adapter = adapter

        // Calling createViewHolder with view type 0 and then bindViewHolder skips RecyclerView
        // layout. The cast fails if the adapter creates a holder type other than
        // EpisodeViewHolder.
        val rows = (0..1).map { adapter.createViewHolder(list, 0).also { h -> adapter.bindViewHolder(h, it) } as EpisodeViewHolder }
        assertEquals("480p", rows[0].binding.label.text.toString())
        assertFalse(rows[0].binding.label.isSelected)
        assertEquals("720p", rows[1].binding.label.text.toString())
        assertTrue(rows[1].binding.label.isSelected)
    }
}

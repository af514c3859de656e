/*
 * ViewPager2 callback that forwards each page selection to a ContentFragment.
 */
package app.detail;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.reflect.KProperty;

public final class PageSelectedCallback extends ViewPager2.OnPageChangeCallback {
    public final ContentFragment listener;

    public PageSelectedCallback(ContentFragment listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onPageSelected(int position) {
        KProperty[] properties = ContentFragment.propertyRefs;
        ContentFragment fragment = this.listener;
        // Passes the selected position straight through, so the fragment's onItemSelected receives
        // the adapter position of the newly selected page.
        fragment.onItemSelected(position);
    }
}

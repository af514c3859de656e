/*
 * Page-change listener contract that also accepts indicator styling through a StyleConfig.
 */
package app.indicator;

import androidx.viewpager.widget.ViewPager;
import style.StyleConfig;

public interface IndicatorListener extends ViewPager.OnPageChangeListener {

    void setIndicatorOptions(StyleConfig options);
}

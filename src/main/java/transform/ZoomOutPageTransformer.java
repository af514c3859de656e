/*
 * Scales ViewPager2 pages by their offset from the center. The centered page is full size, pages
 * one position or more away are at 0.85, and pages in between scale linearly, with the pivot
 * shifted toward the edge that faces the center.
 */
package transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 缩放动画
 */
public final class ZoomOutPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public final void transformPage(View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();

        page.setPivotY(height / 2f);
        page.setPivotX(width / 2f);
        if (position < -1) {
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
            page.setPivotX(width);
        } else if (position <= 1) {
            if (position < 0) {
                // At position -0.5 the scale is 0.5 × 0.15 + 0.85 ≈ 0.925 and the pivot is at 75%
                // of the width, so a page leaving to the left shrinks toward its right edge.
                float scale = ((1 + position) * 0.14999998f) + 0.85f;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setPivotX(width * (0.5f + 0.5f * -position));
            } else {
                float scale = ((1 - position) * 0.14999998f) + 0.85f;
                page.setScaleX(scale);
                page.setScaleY(scale);
                // This mirrors the left case: at position 0.5 the pivot is at 25% of the width, so
                // the page shrinks toward its left edge.
                page.setPivotX(width * ((1 - position) * 0.5f));
            }
        } else {
            page.setPivotX(0);
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
        }
    }
}

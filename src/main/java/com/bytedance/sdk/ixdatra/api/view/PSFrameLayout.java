/*
 * Watches vertical swipes over a ViewPager2 of episodes and reports when the user drags past the
 * first or last page. Nothing is tracked until attach is called; before that onInterceptTouchEvent
 * just returns false. It never intercepts, so the pager and its children still receive every
 * event, and each gesture reports at most one over-scroll.
 */
package com.bytedance.sdk.ixdatra.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.sdk.ixdatra.internal.detail.IxdaTraDetailPageInnerListener;

public class PSFrameLayout extends FrameLayout {

    @Nullable
    private IxdaTraDetailPageInnerListener listener;

    private float startY;

    private boolean isOverScroll;

    @Nullable
    private ViewPager2 viewPager2;

    @Nullable
    private RecyclerView.Adapter pager2Adapter;

    public PSFrameLayout(@NonNull Context context) {
        super(context);
    }

    public PSFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PSFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter is captured here, so an adapter set on the pager after this call is not seen.
     */
    public void attach(IxdaTraDetailPageInnerListener listener, ViewPager2 viewPager2) {
        this.listener = listener;
        this.viewPager2 = viewPager2;
        this.pager2Adapter = viewPager2.getAdapter();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.listener == null || this.viewPager2 == null || this.pager2Adapter == null) {
            return false;
        }
        // startY is taken on DOWN, and isOverScroll is reset on DOWN and UP, which limits reports
        // to one per gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startY = ev.getY();
                isOverScroll = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                isOverScroll = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A positive offset means a downward drag: DOWN at y 300 and MOVE at y 340 gives
                // 40, which reports code 1 on page 0. A negative offset on the last page (item
                // count minus one) reports code 2.
                float offsetY = ev.getY() - startY;
                if (!isOverScroll) {
                    if (offsetY > 0 && viewPager2.getCurrentItem() == 0) {
                        isOverScroll = true;
                        // 在第一集继续下拉
                        listener.onOverScroll(1);
                    } else if (offsetY < 0 && viewPager2.getCurrentItem() == pager2Adapter.getItemCount() - 1) {
                        isOverScroll = true;
                        // 在最后一集继续上滑
                        listener.onOverScroll(2);
                    }
                }
                break;
            }
        }
        return false;
    }
}

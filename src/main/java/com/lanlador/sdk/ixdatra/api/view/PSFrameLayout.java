/*
 * Watches touch events passing through this container and reports to the fragment when a vertical
 * drag starts on the first page going down (1) or on the last page going up (2). It never
 * intercepts, so children still receive every event. The viewPager, adapter and fragment fields
 * must all be set by outside code before any tracking happens. isOverScrolling limits this to one
 * report per gesture.
 */
package com.lanlador.sdk.ixdatra.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;

/**
 * Frame container that reports vertical over-scroll past the first or last page.
 */
public class PSFrameLayout extends FrameLayout {

    public ViewPager2 viewPager;
    public RecyclerView.Adapter adapter;
    public PremiumIxdaTraDetailFragment fragment;

    /**
     * Y position of the last ACTION_DOWN, used as the reference point for the drag direction.
     */
    public float startY;
    /**
     * Set after a report and cleared on ACTION_UP, so each gesture reports at most once.
     */
    public boolean isOverScrolling;

    public PSFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (fragment == null || viewPager == null || adapter == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                isOverScrolling = false;
                break;
            }
            // Example: startY=500 and a move to 560 on page 0 gives moveY=60, so onOverScroll(1)
            // is called. With only one item, maxPos is 0 and both directions can fire.
            case MotionEvent.ACTION_MOVE: {
                float endY = ev.getY();
                if (!isOverScrolling) {
                    float moveY = endY - startY;
                    int curPos = viewPager.getCurrentItem();
                    int maxPos = adapter.getItemCount() - 1;
                    if (moveY > 0 && curPos == 0) {
                        isOverScrolling = true;
                        fragment.onOverScroll(1); // pulled down on the first item
                    } else if (moveY < 0 && curPos == maxPos) {
                        isOverScrolling = true;
                        fragment.onOverScroll(2); // pulled up on the last item
                    }
                }
            }
        }
        return false; // do not intercept
    }
}

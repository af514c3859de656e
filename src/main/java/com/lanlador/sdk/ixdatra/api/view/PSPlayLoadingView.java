/*
 * Shows a LoadingDrawable as its background and starts it when the view becomes VISIBLE. The
 * drawable is stopped by clearing its running flag when the view is hidden or detached from the
 * window.
 */
package com.lanlador.sdk.ixdatra.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ui.LoadingDrawable;

/**
 * Loading view for short-play player.
 */
public class PSPlayLoadingView extends View {

    public final LoadingDrawable loadingDrawable;

    public PSPlayLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadingDrawable = new LoadingDrawable(getContext());
        setBackground(loadingDrawable);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing running on detach stops the drawable after the view leaves the window.
        super.onDetachedFromWindow();
        if (loadingDrawable != null) {
            loadingDrawable.running = false;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        LoadingDrawable drawable = loadingDrawable;
        if (drawable == null) {
            return;
        }
        // INVISIBLE and GONE both stop it; only VISIBLE calls start().
        if (visibility != View.VISIBLE) {
            drawable.running = false; // update drawable running state
        } else {
            drawable.start(); // invoke drawable start
        }
    }
}

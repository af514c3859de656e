/*
 * Inflates the player error layout and attaches an AdProvider built with this view and 1 as the
 * click listener of tv_error. setRetryClickListener stores a Marker in the public retryListener
 * field.
 */
package com.lanlador.sdk.ixdatra.api.view;

import listener.AdProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanlador.sdk.ixdatra.R;

import b.Marker;

/**
 * Error view for player loading failure.
 */
public class PSErrorView extends FrameLayout {

    @Nullable
    public Marker retryListener;

    public PSErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.layout_ps_player_error_view, this);
        View errorView = findViewById(R.id.tv_error);
        // A layout without tv_error gets no click listener.
        if (errorView != null) {
            errorView.setOnClickListener(new AdProvider(this, 1));
        }
    }

    // Retry click listener setter.
    public void setRetryClickListener(@Nullable Marker listener) {
        this.retryListener = listener;
    }
}

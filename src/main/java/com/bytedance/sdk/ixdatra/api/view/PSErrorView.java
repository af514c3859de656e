/*
 * Shows an error layout whose retry button forwards clicks to a RetryClickListener. Every
 * constructor inflates the layout into this FrameLayout and wires the button once. The listener is
 * looked up at click time, so it can be set or replaced later, and clicks before one is set are
 * ignored.
 */
package com.bytedance.sdk.ixdatra.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.ixdatra.ResourceIds;

public class PSErrorView extends FrameLayout {

    private RetryClickListener retryClickListener;

    public PSErrorView(@NonNull Context context) {
        super(context);
        init();
    }

    public PSErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PSErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated views as children, so findViewById below can
        // find the button among them.
        inflate(getContext(), ResourceIds.layout.pssdk_view_error,  this);

        TextView retryBtn = findViewById(ResourceIds.id.pssdk_error_btn);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryClickListener != null) {
                    retryClickListener.onClickRetry();
                }
            }
        });
    }

    public void setRetryClickListener(RetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    public interface RetryClickListener {
        void onClickRetry();
    }
}

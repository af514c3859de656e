package com.lanlador.sdk.ixdatra.api.view;

import adapter.AdapterFactory;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ui.PlaySeekBar;
import ui.SeekBarChangeListener;

import util.DisplayUtils;

/**
 * Player progress bar with custom SeekBar and time labels.
 */
public class PSVideoProgressBar extends FrameLayout implements Handler.Callback {

    public final PlaySeekBar seekBar;
    public final TextView currentTimeView;
    public final TextView totalTimeView;
    public final LinearLayout container;
    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    public SeekBarChangeListener seekBarChangeListener;
    public boolean isDragging;

    public PSVideoProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setVisibility(View.INVISIBLE); // initial visibility according to logic

        container = new LinearLayout(getContext());
        LayoutParams pp = new LayoutParams(-1, -2); // layout params for current/total time container
        pp.gravity = Gravity.BOTTOM;
        pp.bottomMargin = DisplayUtils.dpToPx(getContext(), 120); // bottom margin for container
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.HORIZONTAL); // orientation for container
        container.setVisibility(View.GONE); // initial visibility
        this.addView(container, pp);

        currentTimeView = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2); // layout params for container children
        lp.weight = 1.0f;
        currentTimeView.setGravity(Gravity.RIGHT); // gravity for current time view
        currentTimeView.setTextColor(Color.WHITE); // text color for container children
        currentTimeView.setTextSize(22.0f); // text size for container children
        container.addView(currentTimeView, lp); // add current time view

        TextView separator = new TextView(getContext());
        separator.setPadding(DisplayUtils.dpToPx(getContext(), 14), 0, DisplayUtils.dpToPx(getContext(), 14), 0);
        separator.setText("|");
        separator.setTextColor(Color.parseColor("#99FFFFFF"));
        separator.setTextSize(22.0f);
        container.addView(separator, new LinearLayout.LayoutParams(-2, -2));

        totalTimeView = new TextView(getContext());
        totalTimeView.setGravity(Gravity.LEFT);
        totalTimeView.setTextColor(Color.parseColor("#99FFFFFF"));
        totalTimeView.setTextSize(22.0f);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, -2); // layout params for total time view
        lp2.weight = 1.0f;
        container.addView(totalTimeView, lp2); // add total time view

        seekBar = new PlaySeekBar(getContext());
        LayoutParams sp = new LayoutParams(-1, DisplayUtils.dpToPx(getContext(), 40)); // height for seek bar
        sp.gravity = Gravity.BOTTOM;
        sp.leftMargin = sp.rightMargin = DisplayUtils.dpToPx(getContext(), 24); // left and right margins
        addView(seekBar, sp);
        seekBar.setSeekBarChangeListener(new AdapterFactory(this)); // seek bar listener with callbacks
    }

    // Update current time text view.
    public final void updateCurrentTime(long seconds) {
        long minute = seconds / 60; // derive minutes
        long second = seconds % 60; // derive seconds
        long[] time = {minute, second};

        StringBuilder builder = new StringBuilder();
        if (time[0] <= 9) {
            builder.append(0);
        }
        builder.append(time[0]);
        builder.append(":");
        if (time[1] > 9) {
            builder.append(time[1]);
        } else {
            builder.append(0);
            builder.append(time[1]);
        }
        currentTimeView.setText(builder.toString());
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            PlaySeekBar bar = seekBar;
            if (bar != null) {
                bar.setDragging(false); // clear drag state
            }
        }
        return false;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null); // clear queued messages
    }

    // Set maximum duration for the progress bar.
    public void setMaxSeconds(int seconds) {
        seekBar.setMax(seconds);

        long minute = seconds / 60;
        long second = seconds % 60;
        long[] time = {minute, second};

        StringBuilder builder = new StringBuilder();
        if (time[0] <= 9) {
            builder.append(0);
        }
        builder.append(time[0]);
        builder.append(":");
        if (time[1] > 9) {
            builder.append(time[1]);
        } else {
            builder.append(0);
            builder.append(time[1]);
        }
        totalTimeView.setText(builder.toString());
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    // Update playing position.
    public void setProgressSeconds(int seconds) {
        if (!isDragging) {
            seekBar.setProgress(seconds, false); // update seek bar progress
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    // Set SeekBar listener helper.
    public void setSeekBarChangeListener(@Nullable SeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
    }
}

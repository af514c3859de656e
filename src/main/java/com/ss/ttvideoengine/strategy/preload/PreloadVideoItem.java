/*
 * Identifies one video to preload by its position and strategy source; equality and hashing rest
 * on one string of index and vid, which toString() also returns.
 */
package com.ss.ttvideoengine.strategy.preload;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.ttvideoengine.strategy.source.StrategySource;

import java.util.Arrays;
import java.util.List;

public class PreloadVideoItem implements PreloadItem {
    public final int index;
    public final StrategySource source;
    /**
     * Built once, e.g. index 3 and vid "v1" give "3 v1"; items with the same index and vid are
     * equal even with different sources.
     */
    private final String string;

    public PreloadVideoItem(int index, @NonNull StrategySource source) {
        this.index = index;
        this.source = source;
        this.string = index + " " + source.vid();
    }

    /**
     * Log helper: indexes 2 and 5 give "[2, 5]"; null or empty gives "[]".
     */
    public static String indexes(List<PreloadVideoItem> items) {
        if (items == null || items.isEmpty()) {
            return "[]";
        }
        int[] array = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            PreloadVideoItem videoItem = items.get(i);
            array[i] = videoItem.index;
        }
        return Arrays.toString(array);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof PreloadVideoItem) {
            PreloadVideoItem other = (PreloadVideoItem) obj;
            return TextUtils.equals(string, other.string);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return string.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return string;
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper 4's com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
// (io.github.cymchad:BaseRecyclerViewAdapterHelper4 is not served): a plain GridLayoutManager; the callers set their own
// span lookups.
package com.chad.library.adapter4.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class QuickGridLayoutManager extends GridLayoutManager {
    public QuickGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}

/*
 * Declares lookups that a video-fragment host exposes: its current video TextureView, views by id
 * at a position, the inner RecyclerView and its view holders, the ViewPager2, the current item
 * index and a played flag.
 */
package com.lanlador.sdk.action

import android.view.TextureView
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

interface VideoFragmentViewAction {
    fun findCurrentVideoTextureView(): TextureView?

    fun <T : View?> findViewAtPosition(
        @IdRes viewId: Int,
        position: Int
    ): T?

    fun <T : View?> findViewAtPosition(@IdRes viewId: Int): T?

    fun findInnerRecyclerView(): RecyclerView?

    fun findViewHolderInRecyclerView(position: Int): RecyclerView.ViewHolder?

    fun findViewPager2(): ViewPager2?

    fun getCurrentItem(): Int

    fun hasPlayed(): Boolean
}

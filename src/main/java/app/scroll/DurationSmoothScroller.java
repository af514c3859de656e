/*
 * A RecyclerView smooth scroller whose deceleration time comes from a shared manager instead of
 * the distance.
 */
package app.scroll;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.zhpan.bannerview.provider.ScrollDurationManger;

public final class DurationSmoothScroller extends LinearSmoothScroller {

  public final ScrollDurationManger manager;

  public DurationSmoothScroller(ScrollDurationManger manger, Context context) {
    super(context);
    this.manager = manger;
  }

  // Deceleration always takes the duration configured in the manager.
  @Override
  public final int calculateTimeForDeceleration(int dx) {
    // Read on every call, so manager changes apply to later scrolls; dx is ignored.
    return this.manager.OOPP9;
  }

}

package com.oblaria.archkg.Adapters;

import android.widget.AbsListView;

/**
 * Idle and fling states turn dragging back on.
 */
final class ScrollStateListener
  implements AbsListView.OnScrollListener
{
  private SwipeDismissTouchListener touchHandler;

  ScrollStateListener(SwipeDismissTouchListener touchHandler)
  {
    this.touchHandler = touchHandler;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Dragging is disabled while the list is being touch-scrolled
    this.touchHandler.setDragEnabled(scrollState != SCROLL_STATE_TOUCH_SCROLL);
  }
}

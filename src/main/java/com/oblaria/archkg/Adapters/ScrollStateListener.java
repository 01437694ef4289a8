package com.oblaria.archkg.Adapters;

import android.widget.AbsListView;

/**
 * Mode 1 is SCROLL_STATE_TOUCH_SCROLL. Idle and fling states therefore turn dragging back on.
 */
final class ScrollStateListener
  implements AbsListView.OnScrollListener
{
  private SwipeDismissTouchListener touchHandler;

  ScrollStateListener(SwipeDismissTouchListener paramSwipeDismissTouchListener)
  {
    this.touchHandler = paramSwipeDismissTouchListener;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // Dragging is disabled while the list is being touch-scrolled
    this.touchHandler.setDragEnabled(paramInt != 1);
  }
}

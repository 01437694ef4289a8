package com.oblaria.archkg.Adapters;

import android.view.View;

/**
 * A dismissed row and its list position, held until all collapses finish.
 */
final class PendingDismissView
  implements Comparable
{
  public int position;
  public View view;

  public PendingDismissView(SwipeDismissTouchListener paramSwipeDismissTouchListener, int paramInt, View paramView)
  {
    this.position = paramInt;
    this.view = paramView;
  }

  // Sorts by descending position
  @Override
  public final int compareTo(Object paramObject)
  {
    // For example, positions 2 and 5 sort as 5 then 2.
    return ((PendingDismissView)paramObject).position - this.position;
  }
}

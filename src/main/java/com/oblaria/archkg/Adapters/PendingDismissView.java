/*
 * Pairs a dismissed row's list position with its view so a finished batch can be sorted.
 */
package com.oblaria.archkg.Adapters;

import android.view.View;

final class PendingDismissView
  implements Comparable<PendingDismissView>
{
  public int position;
  public View view;

  public PendingDismissView(SwipeDismissTouchListener owner, int position, View view)
  {
    this.position = position;
    this.view = view;
  }

  // Sorts by descending position
  @Override
  public final int compareTo(PendingDismissView other)
  {
    // For this at 2 and other at 5, 5 - 2 gives 3, so 5 sorts first.
    return other.position - this.position;
  }
}

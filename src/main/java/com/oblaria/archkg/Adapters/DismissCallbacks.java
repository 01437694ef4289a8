/*
 * Lets the owner veto swipes per position and learn when dismissals finish.
 */
package com.oblaria.archkg.Adapters;

public abstract interface DismissCallbacks
{
  public abstract boolean canDismiss(int position);

  public abstract void onDismissComplete();
}

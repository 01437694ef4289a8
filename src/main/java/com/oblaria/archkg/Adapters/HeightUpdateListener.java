/*
 * Applies each animated height value to the dismissed view, so the row shrinks frame by frame.
 */
package com.oblaria.archkg.Adapters;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  private ViewGroup.LayoutParams layoutParams;
  private View view;

  HeightUpdateListener(SwipeDismissTouchListener owner, ViewGroup.LayoutParams layoutParams, View view)
  {
    this.layoutParams = layoutParams;
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    ViewGroup.LayoutParams params = this.layoutParams;
    params.height = (Integer) animator.getAnimatedValue();
    // Reassigning the params requests a new layout; changing the height field on the object alone
    // does not.
    this.view.setLayoutParams(this.layoutParams);
  }
}

package com.oblaria.archkg.Adapters;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Writes each animated height into the row. setLayoutParams is what requests the relayout;
 * changing the height field alone does not.
 */
final class HeightUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  private ViewGroup.LayoutParams layoutParams;
  private View view;

  HeightUpdateListener(SwipeDismissTouchListener paramSwipeDismissTouchListener, ViewGroup.LayoutParams paramLayoutParams, View paramView)
  {
    this.layoutParams = paramLayoutParams;
    this.view = paramView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    ViewGroup.LayoutParams localLayoutParams = this.layoutParams;
    int i = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
    localLayoutParams.height = i;
    this.view.setLayoutParams(this.layoutParams);
  }
}

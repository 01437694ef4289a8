package com.oblaria.archkg.Adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class DismissAnimatorListener extends AnimatorListenerAdapter
{
  private SwipeDismissTouchListener owner;
  private int position;
  private View view;

  DismissAnimatorListener(SwipeDismissTouchListener paramSwipeDismissTouchListener, View paramView, int paramInt)
  {
    this.owner = paramSwipeDismissTouchListener;
    this.view = paramView;
    this.position = paramInt;
  }

  /**
   * After the slide-out ends, the row's height shrinks to 1 over the same duration. The row is
   * queued in pendingDismisses before the collapse starts, so the collapse end always finds it.
   */
  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    // Every height update mutates this same LayoutParams object.
    ViewGroup.LayoutParams localLayoutParams = this.view.getLayoutParams();
    int i = this.view.getHeight();
    ValueAnimator localValueAnimator = ValueAnimator.ofInt(i, 1);
    long l = this.owner.animationDuration;
    localValueAnimator.setDuration(l);
    CollapseAnimatorListener localCollapseAnimatorListener = new CollapseAnimatorListener(this.owner, i);
    localValueAnimator.addListener(localCollapseAnimatorListener);
    HeightUpdateListener localHeightUpdateListener = new HeightUpdateListener(this.owner, localLayoutParams, this.view);
    localValueAnimator.addUpdateListener(localHeightUpdateListener);
    this.owner.pendingDismisses.add(new PendingDismissView(this.owner, this.position, this.view));
    localValueAnimator.start();
  }
}

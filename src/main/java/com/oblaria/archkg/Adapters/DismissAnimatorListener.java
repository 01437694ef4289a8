/*
 * Starts the second stage of a swipe dismissal. Once the slide-out animation ends, it shrinks the
 * row's height with a ValueAnimator and queues the row for batch completion.
 */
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

  DismissAnimatorListener(SwipeDismissTouchListener owner, View view, int position)
  {
    this.owner = owner;
    this.view = view;
    this.position = position;
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    ViewGroup.LayoutParams params = this.view.getLayoutParams();
    int height = this.view.getHeight();
    // The starting height goes to CollapseAnimatorListener so the row can be restored after the
    // batch completes.
    ValueAnimator animator = ValueAnimator.ofInt(height, 1);
    animator.setDuration(this.owner.animationDuration);
    CollapseAnimatorListener collapseListener = new CollapseAnimatorListener(this.owner, height);
    animator.addListener(collapseListener);
    HeightUpdateListener heightListener = new HeightUpdateListener(this.owner, params, this.view);
    animator.addUpdateListener(heightListener);
    // Queued before start so the entry is already in the list when CollapseAnimatorListener
    // handles the end.
    this.owner.pendingDismisses.add(new PendingDismissView(this.owner, this.position, this.view));
    animator.start();
  }
}

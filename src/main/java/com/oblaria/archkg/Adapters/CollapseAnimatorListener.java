package com.oblaria.archkg.Adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

final class CollapseAnimatorListener extends AnimatorListenerAdapter
{
  private int height;
  private SwipeDismissTouchListener owner;

  CollapseAnimatorListener(SwipeDismissTouchListener paramSwipeDismissTouchListener, int paramInt)
  {
    this.owner = paramSwipeDismissTouchListener;
    this.height = paramInt;
  }

  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    SwipeDismissTouchListener localSwipeDismissTouchListener = this.owner;
    // One collapse has finished. Only the last one to end, when the count is 0, does the cleanup
    // below.
    int i = localSwipeDismissTouchListener.pendingAnimations + -1;
    localSwipeDismissTouchListener.pendingAnimations = i;
    // Once the last collapse finishes, report and restore all dismissed views
    if (this.owner.pendingAnimations == 0)
    {
      // compareTo orders the queue by descending list position.
      Collections.sort(this.owner.pendingDismisses);
      int[] arrayOfInt = new int[this.owner.pendingDismisses.size()];
      for (int j = this.owner.pendingDismisses.size() - 1; j >= 0; j--)
        arrayOfInt[j] = ((PendingDismissView)this.owner.pendingDismisses.get(j)).position;
      // The callback receives no positions, so it must work out the removed rows itself.
      this.owner.callbacks.onDismissComplete();
      for (PendingDismissView localPendingDismissView : (List<PendingDismissView>)this.owner.pendingDismisses)
      {
        localPendingDismissView.view.setAlpha(1.0F);
        localPendingDismissView.view.setTranslationX(0.0F);
        ViewGroup.LayoutParams localLayoutParams = localPendingDismissView.view.getLayoutParams();
        // Every pending view gets the height captured by this listener, which is the height of the
        // row whose collapse finished last.
        localLayoutParams.height = this.height;
        localPendingDismissView.view.setLayoutParams(localLayoutParams);
      }
      this.owner.pendingDismisses.clear();
    }
  }
}

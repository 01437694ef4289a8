/*
 * Runs when one collapse animation ends. When the owner's count of running dismissals reaches
 * zero, it reports the whole batch and resets every collapsed view for reuse.
 */
package com.oblaria.archkg.Adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;

final class CollapseAnimatorListener extends AnimatorListenerAdapter
{
  private int height;
  private SwipeDismissTouchListener owner;

  CollapseAnimatorListener(SwipeDismissTouchListener owner, int height)
  {
    this.owner = owner;
    this.height = height;
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    // Decrements the counter that SwipeDismissTouchListener raised when this row's slide-out
    // began.
    this.owner.pendingAnimations -= 1;
    // Once the last collapse finishes, report and restore all dismissed views
    if (this.owner.pendingAnimations == 0)
    {
      Collections.sort(this.owner.pendingDismisses);
      this.owner.callbacks.onDismissComplete();
      for (PendingDismissView pending : this.owner.pendingDismisses)
      {
        pending.view.setAlpha(1.0F);
        pending.view.setTranslationX(0.0F);
        ViewGroup.LayoutParams params = pending.view.getLayoutParams();
        // Every pending view gets this listener's height, which was captured before the collapse
        // that finished last.
        params.height = this.height;
        pending.view.setLayoutParams(params);
      }
      this.owner.pendingDismisses.clear();
    }
  }
}

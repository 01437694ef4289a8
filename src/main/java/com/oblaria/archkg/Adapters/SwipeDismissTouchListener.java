package com.oblaria.archkg.Adapters;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-dismiss for ListView rows. A horizontal drag moves and fades the row, and release
 * either slides it off-screen or snaps it back.
 */
public final class SwipeDismissTouchListener
  implements View.OnTouchListener
{
  long animationDuration;
  DismissCallbacks callbacks;
  private float downX;
  private int downPosition;
  private View downView;
  private boolean dragDisabled;
  private ListView listView;
  private int maxFlingVelocity;
  private int minFlingVelocity;
  List pendingDismisses;
  int pendingAnimations;
  private boolean swiping;
  private int touchSlop;
  private VelocityTracker velocityTracker;
  private int viewWidth;

  public SwipeDismissTouchListener(ListView paramListView, DismissCallbacks paramDismissCallbacks)
  {
    // 1 means the width is not measured yet. onTouch reads the list width while the value is below
    // 2.
    this.viewWidth = 1;
    this.pendingDismisses = new ArrayList();
    this.pendingAnimations = 0;
    ViewConfiguration localViewConfiguration = ViewConfiguration.get(paramListView.getContext());
    this.touchSlop = localViewConfiguration.getScaledTouchSlop();
    // Shifting left by 4 multiplies the system minimum by 16, so only fast flings count. For
    // example, 50 px/s becomes 800 px/s.
    this.minFlingVelocity = (localViewConfiguration.getScaledMinimumFlingVelocity() << 4);
    this.maxFlingVelocity = localViewConfiguration.getScaledMaximumFlingVelocity();
    this.animationDuration = paramListView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    this.listView = paramListView;
    this.callbacks = paramDismissCallbacks;
  }

  public final AbsListView.OnScrollListener getScrollListener()
  {
    return new ScrollStateListener(this);
  }

  public final void setDragEnabled(boolean paramBoolean)
  {
    this.dragDisabled = (!paramBoolean);
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Release dismisses unless the distance and fling tests both fail, or the fling runs opposite
    // to the drag.
    boolean dismiss = true;
    boolean handled = false;
    if (this.viewWidth < 2)
      this.viewWidth = this.listView.getWidth();
    switch (paramMotionEvent.getActionMasked())
    {
    // Cases 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
    case 0:
      if (!this.dragDisabled)
      {
        // Find the list child under the touch point
        Rect localRect = new Rect();
        int childCount = this.listView.getChildCount();
        int[] listLocation = new int[2];
        this.listView.getLocationOnScreen(listLocation);
        // Raw coordinates minus the list's screen position give list-local coordinates, which
        // match the children's hit rects.
        int x = (int)paramMotionEvent.getRawX() - listLocation[0];
        int y = (int)paramMotionEvent.getRawY() - listLocation[1];
        for (int m = 0; m < childCount; m++)
        {
          View child = this.listView.getChildAt(m);
          child.getHitRect(localRect);
          if (localRect.contains(x, y))
          {
            this.downView = child;
            break;
          }
        }
        if (this.downView != null)
        {
          this.downX = paramMotionEvent.getRawX();
          this.downPosition = this.listView.getPositionForView(this.downView);
          // A row that cannot be dismissed gets no tracker, so its move and release are ignored.
          if (this.callbacks.canDismiss(this.downPosition))
          {
            this.velocityTracker = VelocityTracker.obtain();
            this.velocityTracker.addMovement(paramMotionEvent);
          }
          else
          {
            this.downView = null;
          }
        }
        // The down event is forwarded so the list's normal touch handling still starts. Returning
        // true keeps later events coming here.
        paramView.onTouchEvent(paramMotionEvent);
        handled = true;
      }
      break;
    case 1:
      // No tracker means the down missed every row or dragging was disabled, so the release is
      // ignored.
      if (this.velocityTracker != null)
      {
        float deltaX = paramMotionEvent.getRawX() - this.downX;
        this.velocityTracker.addMovement(paramMotionEvent);
        this.velocityTracker.computeCurrentVelocity(1000);
        float velocityX = this.velocityTracker.getXVelocity();
        float absVelocityX = Math.abs(velocityX);
        float absVelocityY = Math.abs(this.velocityTracker.getYVelocity());
        boolean dismissRight;
        // A drag past half the width dismisses regardless of speed. The sign of the drag gives the
        // direction.
        if (Math.abs(deltaX) > this.viewWidth / 2)
        {
          dismissRight = deltaX > 0.0F;
        }
        else if ((this.minFlingVelocity <= absVelocityX) && (absVelocityX <= this.maxFlingVelocity) && (absVelocityY < absVelocityX))
        {
          // A fling only dismisses when it points the same way as the drag
          boolean sameDirection = (velocityX < 0.0F) == (deltaX < 0.0F);
          dismissRight = this.velocityTracker.getXVelocity() > 0.0F;
          dismiss = sameDirection;
        }
        else
        {
          dismissRight = false;
          dismiss = false;
        }
        if (dismiss)
        {
          View dismissView = this.downView;
          int dismissPosition = this.downPosition;
          // Decremented when the matching collapse ends. The dismiss callback waits until this
          // count returns to zero.
          this.pendingAnimations += 1;
          this.downView.animate().translationX(dismissRight ? (float)this.viewWidth : -this.viewWidth).alpha(0.0F).setDuration(this.animationDuration)
            .setListener(new DismissAnimatorListener(this, dismissView, dismissPosition));
        }
        else
        {
          this.downView.animate().translationX(0.0F).alpha(1.0F).setDuration(this.animationDuration).setListener(null);
        }
        this.velocityTracker.recycle();
        this.velocityTracker = null;
        this.downX = 0.0F;
        this.downView = null;
        this.downPosition = -1;
        this.swiping = false;
      }
      break;
    case 2:
      if ((this.velocityTracker != null) && (!this.dragDisabled))
      {
        this.velocityTracker.addMovement(paramMotionEvent);
        float deltaX = paramMotionEvent.getRawX() - this.downX;
        if (Math.abs(deltaX) > this.touchSlop)
        {
          this.swiping = true;
          this.listView.requestDisallowInterceptTouchEvent(true);
          // Cancel the list's own touch handling once swiping starts
          MotionEvent cancelEvent = MotionEvent.obtain(paramMotionEvent);
          // Keeps the pointer index in the index bits and sets the action to 3, ACTION_CANCEL.
          cancelEvent.setAction(paramMotionEvent.getActionIndex() << 8 | 0x3);
          this.listView.onTouchEvent(cancelEvent);
          cancelEvent.recycle();
        }
        if (this.swiping)
        {
          this.downView.setTranslationX(deltaX);
          // Alpha falls twice as fast as the drag and reaches 0 at half the width. For example,
          // width 800 and deltaX 200 gives 1 - 400/800 = 0.5.
          this.downView.setAlpha(Math.max(0.0F, Math.min(1.0F, 1.0F - Math.abs(deltaX) * 2.0F / this.viewWidth)));
          handled = true;
        }
      }
      break;
    default:
      break;
    }
    return handled;
  }
}

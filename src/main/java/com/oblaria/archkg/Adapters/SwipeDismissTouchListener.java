/*
 * Lets the user swipe ListView rows sideways to dismiss them. A down event finds the touched child
 * and, if callbacks.canDismiss allows, starts a VelocityTracker. Move events past the touch slop
 * drag and fade the row and cancel the list's own handling. The up event decides from distance or
 * fling speed whether to slide the row out or back. A dismissal continues in
 * DismissAnimatorListener and CollapseAnimatorListener, which share pendingDismisses and
 * pendingAnimations with this class, and scrolling turns dragging off through the listener from
 * getScrollListener.
 */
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

public final class SwipeDismissTouchListener
  implements View.OnTouchListener
{
  /**
   * The animator listeners read this for the collapse stage as well.
   */
  long animationDuration;
  DismissCallbacks callbacks;
  private float downX;
  private int downPosition;
  private View downView;
  private boolean dragDisabled;
  private ListView listView;
  private int maxFlingVelocity;
  private int minFlingVelocity;
  List<PendingDismissView> pendingDismisses;
  /**
   * Counts slide-outs that have started and not yet collapsed. CollapseAnimatorListener finishes
   * the batch when this returns to zero.
   */
  int pendingAnimations;
  private boolean swiping;
  private int touchSlop;
  private VelocityTracker velocityTracker;
  private int viewWidth;

  public SwipeDismissTouchListener(ListView listView, DismissCallbacks callbacks)
  {
    // A width of 1 marks it as unknown. onTouch reads the list's width until it is at least 2,
    // which covers touches that arrive before layout gives a real width.
    this.viewWidth = 1;
    this.pendingDismisses = new ArrayList<PendingDismissView>();
    this.pendingAnimations = 0;
    ViewConfiguration viewConfiguration = ViewConfiguration.get(listView.getContext());
    this.touchSlop = viewConfiguration.getScaledTouchSlop();
    // Shifting by 4 multiplies the platform minimum by 16, so a scaled minimum of 50 px/s becomes
    // 800 px/s.
    this.minFlingVelocity = (viewConfiguration.getScaledMinimumFlingVelocity() << 4);
    this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    this.animationDuration = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    this.listView = listView;
    this.callbacks = callbacks;
  }

  public final AbsListView.OnScrollListener getScrollListener()
  {
    return new ScrollStateListener(this);
  }

  public final void setDragEnabled(boolean enabled)
  {
    this.dragDisabled = (!enabled);
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent)
  {
    boolean dismiss = true;
    boolean handled = false;
    if (this.viewWidth < 2)
      this.viewWidth = this.listView.getWidth();
    switch (motionEvent.getActionMasked())
    {
    case MotionEvent.ACTION_DOWN:
      if (!this.dragDisabled)
      {
        // Find the list child under the touch point
        Rect rect = new Rect();
        int childCount = this.listView.getChildCount();
        int[] listLocation = new int[2];
        this.listView.getLocationOnScreen(listLocation);
        // Raw screen coordinates minus the list's screen origin give coordinates in the list's
        // frame, which matches the children's hit rectangles.
        int x = (int)motionEvent.getRawX() - listLocation[0];
        int y = (int)motionEvent.getRawY() - listLocation[1];
        for (int m = 0; m < childCount; m++)
        {
          View child = this.listView.getChildAt(m);
          child.getHitRect(rect);
          if (rect.contains(x, y))
          {
            this.downView = child;
            break;
          }
        }
        if (this.downView != null)
        {
          this.downX = motionEvent.getRawX();
          this.downPosition = this.listView.getPositionForView(this.downView);
          // A row that cannot be dismissed gets no tracker, so its move and release are ignored.
          if (this.callbacks.canDismiss(this.downPosition))
          {
            this.velocityTracker = VelocityTracker.obtain();
            this.velocityTracker.addMovement(motionEvent);
          }
          else
          {
            this.downView = null;
          }
        }
        // The down event is still passed to the list so ordinary taps and scrolling keep working.
        view.onTouchEvent(motionEvent);
        handled = true;
      }
      break;
    case MotionEvent.ACTION_UP:
      if (this.velocityTracker != null)
      {
        float deltaX = motionEvent.getRawX() - this.downX;
        this.velocityTracker.addMovement(motionEvent);
        // Computes velocity in pixels per second.
        this.velocityTracker.computeCurrentVelocity(1000);
        float velocityX = this.velocityTracker.getXVelocity();
        float absVelocityX = Math.abs(velocityX);
        float absVelocityY = Math.abs(this.velocityTracker.getYVelocity());
        boolean dismissRight;
        // A drag past half the width dismisses at any speed. With a width of 1080, a release at
        // deltaX -600 dismisses to the left.
        if (Math.abs(deltaX) > this.viewWidth / 2)
        {
          dismissRight = deltaX > 0.0F;
        }
        else if ((this.minFlingVelocity <= absVelocityX) && (absVelocityX <= this.maxFlingVelocity) && (absVelocityY < absVelocityX))
        {
          // A fling only dismisses when it points the same way as the drag
          boolean sameDirection = (velocityX < 0.0F) == (deltaX < 0.0F);
          // Direction follows the fling velocity, which sameDirection has already tied to the
          // drag's sign.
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
          // Counted before the animation starts so CollapseAnimatorListener sees every dismissal
          // in flight.
          this.pendingAnimations += 1;
          this.downView.animate().translationX(dismissRight ? (float)this.viewWidth : -this.viewWidth).alpha(0.0F).setDuration(this.animationDuration)
            .setListener(new DismissAnimatorListener(this, dismissView, dismissPosition));
        }
        else
        {
          // A rejected swipe animates the row back to its rest position and full opacity.
          this.downView.animate().translationX(0.0F).alpha(1.0F).setDuration(this.animationDuration).setListener(null);
        }
        // All per-gesture state is reset so the next down event starts fresh.
        this.velocityTracker.recycle();
        this.velocityTracker = null;
        this.downX = 0.0F;
        this.downView = null;
        this.downPosition = -1;
        this.swiping = false;
      }
      break;
    case MotionEvent.ACTION_MOVE:
      if ((this.velocityTracker != null) && (!this.dragDisabled))
      {
        this.velocityTracker.addMovement(motionEvent);
        float deltaX = motionEvent.getRawX() - this.downX;
        if (Math.abs(deltaX) > this.touchSlop)
        {
          this.swiping = true;
          // Stops the list from taking over the rest of the gesture as a scroll.
          this.listView.requestDisallowInterceptTouchEvent(true);
          // Cancel the list's own touch handling once swiping starts
          MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
          // Keeps the pointer index in the index bits and sets the action to ACTION_CANCEL.
          cancelEvent.setAction(motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT | MotionEvent.ACTION_CANCEL);
          this.listView.onTouchEvent(cancelEvent);
          cancelEvent.recycle();
        }
        if (this.swiping)
        {
          this.downView.setTranslationX(deltaX);
          // Opacity falls twice as fast as the drag. With a width of 1000, deltaX 250 gives 0.5,
          // and 500 or more gives 0.
          this.downView.setAlpha(Math.max(0.0F, Math.min(1.0F, 1.0F - Math.abs(deltaX) * 2.0F / this.viewWidth)));
          handled = true;
        }
      }
      break;
    default:
      break;
    }
    // Move events are consumed only while swiping, and up events return false.
    return handled;
  }
}

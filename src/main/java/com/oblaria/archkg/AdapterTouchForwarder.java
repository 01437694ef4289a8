/*
 * Passes every touch event on the view to a SwipeDismissTouchListener and returns its result, so
 * that listener decides whether the event is consumed.
 */
package com.oblaria.archkg;

import android.view.MotionEvent;
import android.view.View;

import com.oblaria.archkg.Adapters.SwipeDismissTouchListener;

final class AdapterTouchForwarder implements View.OnTouchListener {
  private SwipeDismissTouchListener handler;

  AdapterTouchForwarder(MyFavActivity activity,
                        SwipeDismissTouchListener touchHandler) {
    handler = touchHandler;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    return handler.onTouch(view, event);
  }
}

/*
 * Forwards every touch on the history list to the swipe-to-dismiss handler; its return value tells
 * Android whether the event was consumed.
 */
package com.oblaria.archkg;

import android.view.MotionEvent;
import android.view.View;

import com.oblaria.archkg.Adapters.SwipeDismissTouchListener;

final class HistoryTouchListener implements View.OnTouchListener {
    private SwipeDismissTouchListener touchHandler;

    HistoryTouchListener(HistoryActivity activity, SwipeDismissTouchListener touchHandler) {
        this.touchHandler = touchHandler;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return touchHandler.onTouch(v, event);
    }
}

/*
 * Scrolls a HorizontalScrollView during a countdown. Each tick moves it to an x equal to the
 * milliseconds left, so a 2000 ms timer slides it from about 2000 px toward 0.
 */
package com.oblaria.archkg;

import android.os.CountDownTimer;
import android.widget.HorizontalScrollView;

final class ScrollCountDownTimer extends CountDownTimer {
  private HorizontalScrollView scrollView;

  ScrollCountDownTimer(NewPostActivity activity, long millisInFuture,
                              long countDownInterval,
                              HorizontalScrollView scrollViewRef) {
    super(millisInFuture, countDownInterval);
    scrollView = scrollViewRef;
  }

  @Override
  public final void onFinish() {

  }

  @Override
  public final void onTick(long millisUntilFinished) {
    scrollView.scrollTo((int)millisUntilFinished, 0);
  }
}

/*
 * Delays the next send in a retry batch by ten seconds, then sends failedReplies at the service's
 * retryIndex, which the completing handler has already advanced.
 */
package com.oblaria.archkg.Services;

import android.os.CountDownTimer;

final class RetryTimer extends CountDownTimer {
  private ReplyResponseHandler owner;
  
  RetryTimer(ReplyResponseHandler handler, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.owner = handler;
  }
  
  @Override
  public final void onFinish() {
    this.owner.service.sendReply(this.owner.service.failedReplies.get(this.owner.service.retryIndex));
  }
  
  @Override
  public final void onTick(long millisUntilFinished) {}
}

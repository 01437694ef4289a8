/*
 * Timer task whose runs post a ProfileRotationRunnable to the UI thread, because the pager may
 * only be changed there.
 */
package com.oblaria.archkg;

import java.util.TimerTask;

final class ProfileRotationTask extends TimerTask {
  final ProfileActivity activity;

  ProfileRotationTask(ProfileActivity activity) {
    this.activity = activity;
  }

  public void run() {
    this.activity.runOnUiThread(new ProfileRotationRunnable(this));
  }
}

/*
 * Run on the UI thread by ProfileRotationTask; it reads and updates the activity's currentPage
 * together with its viewPager, so the two stay in step.
 */
package com.oblaria.archkg;

final class ProfileRotationRunnable implements Runnable {
  private ProfileRotationTask task;

  ProfileRotationRunnable(ProfileRotationTask task) {
    this.task = task;
  }

  // Advance the image pager by one page, wrapping back to the first image.
  public void run() {
    // With 3 URLs, currentPage 2 gives 3 == size and resets to 0; an empty list matches neither
    // branch, so nothing moves.
    if (this.task.activity.currentPage + 1 < this.task.activity.picUrls.size()) {
      this.task.activity.viewPager.setCurrentItem(this.task.activity.currentPage + 1, true);
      this.task.activity.currentPage += 1;
    } else if (this.task.activity.currentPage + 1 == this.task.activity.picUrls.size()) {
      this.task.activity.viewPager.setCurrentItem(0, true);
      this.task.activity.currentPage = 0;
    }
  }
}

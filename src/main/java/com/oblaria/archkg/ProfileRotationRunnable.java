package com.oblaria.archkg;

final class ProfileRotationRunnable implements Runnable {
  private ProfileRotationTask task;

  ProfileRotationRunnable(ProfileRotationTask task) {
    this.task = task;
  }

  // Advance the image pager by one page, wrapping back to the first image.
  public void run() {
    if (this.task.activity.currentImage + 1 < this.task.activity.imageUrls.size()) {
      this.task.activity.imagePager.setCurrentItem(this.task.activity.currentImage + 1, true);
      this.task.activity.currentImage += 1;
    } else if (this.task.activity.currentImage + 1 == this.task.activity.imageUrls.size()) {
      this.task.activity.imagePager.setCurrentItem(0, true);
      this.task.activity.currentImage = 0;
    }
  }
}

/*
 * Relays upload events to the NewPostActivity behind the owning ImageMenuListener, showing
 * progress text, tracking the uploading flag and adding the finished image to the post body.
 */
package com.oblaria.archkg;

import com.oblaria.archkg.Adapters.UploadListener;

final class UploadProgressListener implements UploadListener {
  private ImageMenuListener owner;

  UploadProgressListener(ImageMenuListener owner) {
    this.owner = owner;
  }

  public final void setProgress(int percent) {
    this.owner.activity.showProgress("上載圖片中..." + percent + "%");
    this.owner.activity.uploading = true;
  }

  public final void onFinish() {
    this.owner.activity.uploading = false;
  }

  public final void setStatus(int status) {
    // Codes 0, 1 and 2 show the check-album, create-album and uploading messages; -1 calls
    // finishUpload(true); other codes are ignored.
    switch (status)
    {
    case 0:
      this.owner.activity.showProgress("檢查相簿中...");
      break;
    case 1:
      this.owner.activity.showProgress("新增相簿中...");
      break;
    case 2:
      this.owner.activity.showProgress("上載圖片中...");
      break;
    case -1:
      this.owner.activity.finishUpload(true);
    }
  }

  public final void onUploaded(String url) {
    this.owner.activity.finishUpload(false);
    // Appends "[img]url[/img]" and a newline after the existing text, so an upload keeps what was
    // already typed.
    this.owner.activity.contentEditText.setText(this.owner.activity.contentEditText.getText().toString() + "[img]" + url + "[/img]\n");
  }
}

/*
 * Applies ProfileLoader's messages to ProfileActivity on the handler's thread: step codes change
 * the info text, and the data message fills in the profile.
 */
package com.oblaria.archkg;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ProfileLoadHandler implements Handler.Callback {
  private ProfileActivity activity;

  ProfileLoadHandler(ProfileActivity activity) {
    this.activity = activity;
  }

  // 101-103 report loading steps, 500 a failure; any other message carries the profile data.
  public final boolean handleMessage(Message message) {
    if (message.what == 101) {
      this.activity.infoText.setText("正在獲取發帖紀錄...");
    } else if (message.what == 102) {
      this.activity.infoText.setText("正在獲取留名紀錄...");
    } else if (message.what == 103) {
      this.activity.infoText.setText("資料準備中...");
    } else if (message.what == 500) {
      ProfileActivity.finishLoading(this.activity, false);
      Toast.makeText(this.activity, "讀取失敗", Toast.LENGTH_SHORT).show();
    } else {
      // The data message from ProfileLoader keeps the default what of 0, so it lands here with its
      // bundle.
      ProfileActivity.showProfile(this.activity, message.getData());
      ProfileActivity.finishLoading(this.activity, false);
    }
    // Returning true marks every message as handled by this callback.
    return true;
  }
}

/*
 * Records that the user accepted the private-message warning, then closes the dialog and loads the
 * conversation list.
 */
package com.oblaria.archkg;

import android.content.DialogInterface;

final class PmWarningAgreeListener implements DialogInterface.OnClickListener {
  private PmLobbyActivity activity;

  PmWarningAgreeListener(PmLobbyActivity activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which) {
    // apply saves in the background, so fetchPmList does not wait on the write.
    this.activity.prefs.edit().putBoolean("agreedPMWarning", true).apply();
    dialog.dismiss();
    this.activity.fetchPmList();
  }
}

/*
 * Closes the warning dialog and then finishes the lobby activity, so declining leaves the screen
 * without loading anything.
 */
package com.oblaria.archkg;

import android.content.DialogInterface;

final class PmWarningDeclineListener implements DialogInterface.OnClickListener {
  private PmLobbyActivity activity;

  PmWarningDeclineListener(PmLobbyActivity activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.activity.finish();
  }
}

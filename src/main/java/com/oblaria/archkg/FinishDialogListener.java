/*
 * Finishes the given NewPostActivity when the dialog button is pressed, closing the whole screen
 * rather than only the dialog.
 */
package com.oblaria.archkg;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
  private NewPostActivity activity;

  FinishDialogListener(NewPostActivity activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which) {
    this.activity.finish();
  }
}

/*
 * Cancels the dialog when its button is pressed, which also fires any cancel listener; the
 * activity argument is ignored.
 */
package com.oblaria.archkg;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
  CancelDialogListener(NewPostActivity activity) {
  }

  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}

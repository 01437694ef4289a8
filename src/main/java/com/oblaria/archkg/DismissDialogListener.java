/*
 * Dialog button handler that only closes the dialog and has no other effect on the history screen.
 */
package com.oblaria.archkg;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(HistoryActivity activity) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

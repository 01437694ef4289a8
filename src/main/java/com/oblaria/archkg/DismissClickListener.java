/*
 * Dialog button listener that only dismisses its dialog. UpdateCheckHandler uses it for the cancel
 * button, and the handler argument is not kept.
 */
package com.oblaria.archkg;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(UpdateCheckHandler updateCheckHandler) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }
}

/*
 * Closes the dialog it was built with whenever its view is clicked.
 */
package com.oblaria.archkg;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    private Dialog dialog;

    DialogDismissClickListener(ViewTopicActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}

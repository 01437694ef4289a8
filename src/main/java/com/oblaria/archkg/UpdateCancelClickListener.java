/*
 * Negative-button handler for the update dialog; it just dismisses the dialog.
 */
package com.oblaria.archkg;

import android.content.DialogInterface;

final class UpdateCancelClickListener implements DialogInterface.OnClickListener {

	UpdateCancelClickListener(UpdateCheckCallback updateCheckCallback) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}

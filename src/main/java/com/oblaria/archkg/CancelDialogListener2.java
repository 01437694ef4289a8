package com.oblaria.archkg;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {

	/**
	 * The callback argument is ignored. The button only dismisses the dialog.
	 */
	CancelDialogListener2(UpdateCheckCallback updateCheckCallback) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}

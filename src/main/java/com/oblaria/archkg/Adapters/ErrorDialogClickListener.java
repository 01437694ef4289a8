/*
 * On click, runs the owning ErrorDialog's submit listener if one is set, then dismisses its
 * dialog.
 */
package com.oblaria.archkg.Adapters;

import android.view.View;

final class ErrorDialogClickListener implements View.OnClickListener 
{
	private ErrorDialog owner;
	
	ErrorDialogClickListener(ErrorDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) 
	{
		if (this.owner.listener != null)
		{
			this.owner.listener.onSubmit();
		}
		this.owner.dialog.dismiss();
	}
	
}

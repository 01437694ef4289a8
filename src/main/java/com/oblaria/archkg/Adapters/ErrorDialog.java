/*
 * Shows a modal error dialog with one button in the given activity. The setters must be called
 * before showErrorDialog, which fills in the title, message and optional button label, then
 * attaches an ErrorDialogClickListener that reads this object's dialog and listener.
 */
package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.oblaria.archkgAlpha.R;

public final class ErrorDialog 
{
	/**
	 * Package-private so ErrorDialogClickListener can dismiss it; replaced on each showErrorDialog
	 * call.
	 */
	Dialog dialog;
	private Activity activity;
	OnSubmitListener listener;
	
	private String buttonText;
	private TextView submitButton;
	
	public ErrorDialog(Activity activity)
	{
		this.activity = activity;
	}
	
	public final void setListener(OnSubmitListener listener)
	{
		this.listener = listener;
	}
	
	public final void setButtonText(String buttonText)
	{
		this.buttonText = buttonText;
	}
	
	public final void showErrorDialog(String title, String text) 
	{
		try
		{
			dialog = new Dialog(this.activity, R.style.Theme_Bus_NoFrame);
			
			View view = this.activity.getLayoutInflater().inflate(R.layout.error_dialog, null);
			
			submitButton = (TextView) view.findViewById(R.id.submitbt);
			TextView titleTextView = (TextView) view.findViewById(R.id.title);
			titleTextView.setText(title);
			TextView errorTextView = (TextView) view.findViewById(R.id.error_msg);
			errorTextView.setText(text);
			// A null buttonText keeps the label set in the layout.
			if (buttonText != null)
			{
				submitButton.setText(buttonText);
			}
			submitButton.setOnClickListener(new ErrorDialogClickListener(this));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(view);
			dialog.show();
		}
		catch (Exception e)
		{
			// Any failure while building or showing the dialog is only printed, so no dialog
			// appears and the caller is not told.
			e.printStackTrace();
		}
	}
	
}

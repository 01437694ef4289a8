/*
 * Callback run when the error dialog's button is pressed.
 */
package com.oblaria.archkg.Adapters;

public interface OnSubmitListener 
{
	public void onSubmit();
}

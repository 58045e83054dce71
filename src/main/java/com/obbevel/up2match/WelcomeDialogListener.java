/*
 * Click listener for an info dialog: any button just dismisses the dialog.
 */
package com.obbevel.up2match;

import android.content.DialogInterface;

/**
 * Closes an info dialog.
 */
final class WelcomeDialogListener implements DialogInterface.OnClickListener
{
	WelcomeDialogListener(Up2Match up2match)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}

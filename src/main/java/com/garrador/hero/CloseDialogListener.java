/*
 * Click listener for the Close button of the load-error dialog; it keeps the task, but its onClick
 * does nothing.
 */
package com.garrador.hero;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final DataLoadTask task;

	CloseDialogListener(DataLoadTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}

package com.garrador.hero;

import android.content.DialogInterface;

class CloseDialogListener implements android.content.DialogInterface.OnClickListener {
	final DataLoadTask dialog;

	CloseDialogListener(DataLoadTask dialog) {
		this.dialog = dialog;
	}

	/**
	 * Empty body; AlertDialog closes itself after a button click, so nothing else happens.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}

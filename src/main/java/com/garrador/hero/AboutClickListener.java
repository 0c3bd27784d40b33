/*
 * Shows a fixed about message through DateUtils.showMessage on the owning tab's host activity
 * whenever any dialog button is pressed.
 */
package com.garrador.hero;

import android.content.DialogInterface;

import com.garrador.bitmap.DateUtils;

class AboutClickListener implements DialogInterface.OnClickListener {

	final HomeTab owner;

	AboutClickListener(HomeTab owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DateUtils.showMessage(this.owner.host.getActivity(), "About 123 Dota ...");
	}
}

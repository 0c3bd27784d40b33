package com.garrador.hero;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DownloadClickListener implements android.content.DialogInterface.OnClickListener {
	final DataLoadTask dialog;

	DownloadClickListener(DataLoadTask dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);//启动浏览器  
		intent.setData(Uri.parse("https://cdn2.down.apk.gfan.com/asdf/Pfiles/2012/4/12/236607_e4f3e68b-0c87-4f38-8b36-fd85d2e66bdc.apk"));
		// The stock browser is asked for first; devices without it open the address in any
		// browser.
		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		try {
			this.dialog.page.container.getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setComponent(null);
			this.dialog.page.container.getActivity().startActivity(intent);
		}
		dialog.dismiss();
	}

}

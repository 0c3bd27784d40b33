/*
 * Handles the Download button of the load-error dialog. It opens the fixed download address with
 * an ACTION_VIEW intent, trying a named browser activity first and an implicit intent second, then
 * dismisses the dialog; the Activity is reached through the task's page and container.
 */
package com.garrador.hero;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final DataLoadTask task;

	DownloadClickListener(DataLoadTask task) {
		this.task = task;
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
			this.task.page.container.getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setComponent(null);
			this.task.page.container.getActivity().startActivity(intent);
		}
		// Reached only if one of the two starts succeeds; if the fallback start also throws, the
		// exception leaves onClick and the dialog stays open.
		dialog.dismiss();
	}

}

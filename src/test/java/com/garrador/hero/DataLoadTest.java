/*
 * Robolectric tests of the startup data load. A normal start must dismiss the progress dialog, set
 * Config.side and fill the Progress stored under "dota". A failed load is driven by calling
 * DataLoadTask's hooks directly with a null result. It must show an error dialog whose positive
 * button starts a browser view intent and closes the dialog.
 */
package com.garrador.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.garrador.framework.DotaActivity;
import com.garrador.framework.Screens;
import com.garrador.game.Config;
import com.garrador.game.Hero;
import com.garrador.game.Progress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DataLoadTest {

	@Test
	public void startLoadsTheHeroDataBehindAProgressDialog() {
		// Set to 0 first, so the check below proves the load set the side and that it is not left
		// over from an earlier test.
		Config.side = 0;
		DotaActivity activity = Screens.start();

		Dialog progress = ShadowDialog.getLatestDialog();
		assertFalse(progress.isShowing());
		// dota_toggle is "dota": the second variant
		assertEquals(1, Config.side);
		Hero[] heroes = ((Progress) activity.getValue("dota")).findHeroesByPrefix("");
		// An empty prefix matches every hero: all three in the test data, in the order asserted.
		assertEquals(3, heroes.length);
		assertEquals("axeman", heroes[0].getName());
		assertEquals("archer", heroes[1].getName());
		assertEquals("sage", heroes[2].getName());
		assertEquals("Mogul Khan", heroes[0].getStats().getName());
	}

	@Test
	public void aFailedLoadShowsTheErrorDialogWhoseDownloadOpensTheBrowser() {
		DotaActivity activity = Screens.start();
		DataLoadTask task = new DataLoadTask(new HomeTab(activity));
		// The hooks are called by hand on the main thread, with no background step, so only the UI
		// side of a failed load runs.
		task.onPreExecute();
		// loadData gives null when a file is missing or broken
		task.onPostExecute(null);

		String address = "https://cdn2.down.apk.gfan.com/asdf/Pfiles/2012/4/12/236607_e4f3e68b-0c87-4f38-8b36-fd85d2e66bdc.apk";
		// the device has a browser, but not the stock one
		shadowOf(activity.getApplication()).checkActivities(true);
		ResolveInfo otherBrowser = new ResolveInfo();
		otherBrowser.activityInfo = new ActivityInfo();
		otherBrowser.activityInfo.packageName = "org.example.browser";
		otherBrowser.activityInfo.name = "org.example.browser.Browser";
		// Registered for exactly this ACTION_VIEW intent; an intent with another action or address
		// would not resolve.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), otherBrowser);

		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Close", error.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// The positive button must start the view intent and close the dialog; the next started
		// activity and isShowing check both.
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(address, browser.getDataString());
		assertFalse(error.isShowing());
	}
}

/*
 * Robolectric tests of the home menu and the back key. The about entry asks first and shows a
 * toast only after yes, and exit finishes the activity. back sends a single key-down event and
 * then settles; each press pops one page, and a press on home finishes.
 */
package com.garrador.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.garrador.dota.R;
import com.garrador.framework.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Screens {

	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.settle();
	}

	@Test
	public void aboutAsksThenYesShowsTheAboutMessage() {
		activity = Screens.start();
		click(R.id.menu_about);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("About", shadowOf(about).getTitle().toString());
		assertEquals("No", about.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.settle();
		assertFalse(about.isShowing());
		// No toast has been shown in this test, so a null latest toast proves "No" showed nothing.
		assertNull(ShadowToast.getTextOfLatestToast());

		click(R.id.menu_about);
		about = (AlertDialog) ShadowDialog.getLatestDialog();
		about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();
		assertEquals("About 123 Dota ...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitFinishesTheApp() {
		activity = Screens.start();
		click(R.id.menu_exit);
		// Under Robolectric, finish only marks the activity, so isFinishing is the result to
		// check.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theBackKeyPopsTheTopPageWithItsAdThenFinishesOnHome() {
		openGamePage(0);
		click(R.id.gh_hero_detail);
		// The detail page shows the ad; popping it must hide the ad again.
		assertEquals(View.VISIBLE, view(R.id.ad).getVisibility());

		back();
		assertNull(view(R.id.tab_detail));
		assertEquals(View.VISIBLE, view(R.id.tab_game).getVisibility());
		assertEquals(View.GONE, view(R.id.ad).getVisibility());
		// From the game page, back goes home without finishing; only a back on home finishes.
		back();
		assertEquals(View.VISIBLE, view(R.id.menu_page).getVisibility());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}
}

/*
 * Base class for screen tests. start builds and sets up DotaActivity through Robolectric, then
 * settles until the activity holds a "dota" value. The instance helpers work on the activity
 * field: they find views, click and settle, and read text. Subclasses must assign activity,
 * directly or through openGamePage, before they call view, click or text.
 */
package com.garrador.framework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrador.dota.R;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Starts DotaActivity as a user does, lets its background work (data load, image loads, usage
 * ping) arrive on the main looper, and clicks through its pages.
 */
public abstract class Screens {

	protected DotaActivity activity;

	public static DotaActivity start() {
		DotaActivity activity = Robolectric.buildActivity(DotaActivity.class).setup().get();
		// The pages read the loaded data under "dota", so nothing is clicked before it is there.
		settleUntil(() -> activity.getValue("dota") != null);
		return activity;
	}

	public static void settle() {
		settleUntil(() -> true);
	}

	/** Idles the main looper while background work goes on, until done holds or time is up. */
	public static void settleUntil(BooleanSupplier done) {
		// A condition that already holds gets no deadline, so only the fixed rounds run; otherwise
		// the loop may go on for up to ten seconds.
		long end = System.currentTimeMillis() + (done.getAsBoolean() ? 0 : 10000);
		// At least six rounds of a 50 ms sleep and a looper idle always run, about 300 ms, so work
		// posted from other threads after the first idle still arrives.
		for (int i = 0; i < 6 || (!done.getAsBoolean() && System.currentTimeMillis() < end); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interruption becomes an AssertionError, so the test fails instead of going on
				// half settled.
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected View view(int id) {
		return activity.findViewById(id);
	}

	protected void click(View view) {
		view.performClick();
		settle();
	}

	protected void click(int id) {
		click(view(id));
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Home, Heroes, then the picker's row at position: the game page of that hero. */
	protected void openGamePage(int position) {
		activity = start();
		click(R.id.menu_hero);
		((ListView) view(R.id.lv_select_heros)).performItemClick(null, position, position);
		settle();
	}
}

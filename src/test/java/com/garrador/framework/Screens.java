package com.garrador.framework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Starts DotaActivity as a user does and lets its background work (data load, image loads,
 * usage ping) arrive on the main looper.
 */
public final class Screens {

	public static DotaActivity start() {
		DotaActivity activity = Robolectric.buildActivity(DotaActivity.class).setup().get();
		settleUntil(() -> activity.getValue("dota") != null);
		return activity;
	}

	public static void settle() {
		settleUntil(() -> true);
	}

	/** Idles the main looper while background work goes on, until done holds or time is up. */
	public static void settleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + (done.getAsBoolean() ? 0 : 10000);
		for (int i = 0; i < 6 || (!done.getAsBoolean() && System.currentTimeMillis() < end); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

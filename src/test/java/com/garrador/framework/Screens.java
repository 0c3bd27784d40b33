package com.garrador.framework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

/**
 * Starts DotaActivity as a user does and lets its background work (data load, image loads,
 * usage ping) arrive on the main looper.
 */
public final class Screens {

	public static DotaActivity start() {
		DotaActivity activity = Robolectric.buildActivity(DotaActivity.class).setup().get();
		settle();
		return activity;
	}

	public static void settle() {
		for (int i = 0; i < 6; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

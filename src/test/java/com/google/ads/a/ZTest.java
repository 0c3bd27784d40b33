/*
 * Pins down z: c returns the given label, followed by ": " and z's own text only when the flag is
 * true; a logs that message; b throws a RuntimeException with that message, with z as its cause
 * only when the flag is true.
 */
package com.google.ads.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZTest {

	@Test
	public void theMessageCarriesTheOwnOnlyWhenFatal() {
		assertEquals("load: timeout", new z("timeout", true).c("load"));
		assertEquals("load", new z("timeout", false).c("load"));

		new z("timeout", true).a("load");
		// ShadowLog keeps the calls that the stub logger x makes to the Android log under the
		// "Ads" tag, so the first entry there is the message a wrote.
		assertEquals("load: timeout", ShadowLog.getLogsForTag("Ads").get(0).msg);
	}

	@Test
	public void rethrowsUncheckedWithItselfAsCauseOnlyWhenFatal() {
		z fatal = new z("timeout", true);
		try {
			fatal.b("load");
			fail();
		} catch (RuntimeException e) {
			assertEquals("load: timeout", e.getMessage());
			assertSame(fatal, e.getCause());
		}
		try {
			new z("timeout", false).b("load");
			fail();
		} catch (RuntimeException e) {
			assertEquals("load", e.getMessage());
			assertNull(e.getCause());
		}
	}
}

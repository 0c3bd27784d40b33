/*
 * Records every http URL the app opens by installing a URL stream handler factory once for the
 * class, then starts the app and expects the last recorded request to be the stats ping with
 * today's date and fixed device, version and locale fields. The fake connections do nothing and
 * answer with an empty body.
 */
package com.garrador.stats;

import static org.junit.Assert.assertEquals;

import com.garrador.framework.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsageRecorderTest {

	/** Every http address the app opens from now on; nothing leaves the machine. */
	private static final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

	@BeforeClass
	public static void catchHttpRequests() {
		// A JVM accepts this factory only once, hence @BeforeClass; returning null for other
		// protocols keeps their default handlers.
		URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) {
				requested.add(url.toString());
				return new URLConnection(url) {
					@Override
					public void connect() {
					}

					@Override
					public InputStream getInputStream() {
						return new ByteArrayInputStream(new byte[0]);
					}
				};
			}
		});
	}

	@Test
	public void theStartPingsTheStatsServer() {
		Screens.start();

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Only the latest request is compared, so other http calls made during start do not affect
		// the result.
		assertEquals("http://applogger.example/record.php?app=com.garrador.123dota&date=" + today
				+ "&android=15(35)&version=1.0(1)&lang=US(en)", requested.get(requested.size() - 1));
	}
}

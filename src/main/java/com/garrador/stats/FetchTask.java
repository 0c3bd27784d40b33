/*
 * Fetches the first given URL off the main thread and discards the reply; the result is always
 * null.
 */
package com.garrador.stats;

import android.os.AsyncTask;

public class FetchTask extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... urls) {
		UrlReader reader = new UrlReader();
		reader.readText(urls[0]);
		return null;
	}
}

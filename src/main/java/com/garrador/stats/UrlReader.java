/*
 * Downloads a URL's body as UTF-8 text, returning null when the address, the connection or the
 * read fails.
 */
package com.garrador.stats;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class UrlReader {

	public String readText(String address) {
		String result = null;
		InputStream is = null;
		try {
			URL url = new URL(address);
			is = url.openStream(); // throws an IOException
			InputStreamReader inputReader = new InputStreamReader(is, "utf-8");
			BufferedReader bufferedReader = new BufferedReader(inputReader);
			StringBuilder ns = new StringBuilder();
			try {
				while (true) {
					String line = bufferedReader.readLine();
					if (line == null) {
						break;
					}
					// Each line gets a newline appended, so line endings become a single newline
					// and non-empty text always ends with one.
					ns.append(line + "\n");
				}
				result = ns.toString();
			} catch (Exception ex) {

			} finally {
				try {
					// Runs once the stream is open, whether the read succeeded or not.
					is.close();
				} catch (Exception e) {
				}
			}
		} catch (Exception mue) {
		}
		return result;
	}
}

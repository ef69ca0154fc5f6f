/*
 * Fetches a URL with HTTP GET and returns the whole reply body as a string. Both public methods
 * pass a different timeout to the shared get method, which opens the connection, reads the stream
 * to its end and always disconnects.
 */
package com.evratec.calc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with an HTTP GET and returns the reply body. The JVM's http.proxyHost and
 * http.proxyPort settings apply, as HttpURLConnection honours them.
 */
public class socket_utils {

	public static String http2socket(String url) throws IOException {
		return get(url, 10000);
	}

	/**
	 * Same as http2socket with a two-second timeout, for checks that must not hold a screen.
	 */
	public static String http2socket_Quick(String url) throws IOException {
		return get(url, 2000);
	}

	/**
	 * The timeout is in milliseconds and bounds connecting and each read on their own. 10000
	 * therefore allows up to ten seconds per stage, not ten seconds for the whole fetch.
	 */
	private static String get(String url, int timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1)
				body.write(buf, 0, n);
			in.close();
			// The bytes are decoded as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}

// Stand-in for the social service's SDK: runs requests against the service at the system property
// social.url, each on its own thread.
package com.b.a;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Runs each call on a new thread and gives the listener either the answer text from request or the
 * caught I/O exception; the service-error overload of d is never called here. The logout call
 * ignores its context, posts to logout and, only if the request succeeds, sets the session's token
 * to null and its expiry to 0.
 */
public class a {
	private final f session;

	public a(f session) {
		this.session = session;
	}

	public void a(String path, Bundle params, d listener) {
		a(path, params, "GET", listener);
	}

	public void a(String path, Bundle params, String method, d listener) {
		start(path, params, method, listener, false);
	}

	public void a(Context context, d listener) {
		start("logout", new Bundle(), "POST", listener, true);
	}

	private void start(final String path, final Bundle params, final String method, final d listener,
			final boolean logout) {
		new Thread() {
			@Override
			public void run() {
				try {
					String response = request(session, path, params, method);
					if (logout) {
						session.a((String) null);
						session.a(0L);
					}
					listener.a(response);
				} catch (FileNotFoundException exception) {
					listener.a(exception);
				} catch (MalformedURLException exception) {
					listener.a(exception);
				} catch (IOException exception) {
					listener.a(exception);
				}
			}
		}.start();
	}

	/**
	 * Sends the params and the session's token, as a query string for GET or a form body
	 * otherwise, and answers the body, also of an error status.
	 */
	static String request(f session, String path, Bundle params, String method) throws IOException {
		StringBuilder query = new StringBuilder();
		Bundle values = new Bundle(params);
		if (session.b() != null) {
			values.putString("access_token", session.b());
		}
		for (String key : values.keySet()) {
			query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(values.get(key)), "UTF-8"));
		}
		boolean get = method.equals("GET");
		URL url = new URL(System.getProperty("social.url") + path + (get ? "?" + query : ""));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod(method);
		if (!get) {
			connection.setDoOutput(true);
			try (OutputStream output = connection.getOutputStream()) {
				output.write(query.toString().getBytes("UTF-8"));
			}
		}
		InputStream stream = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int count; stream != null && (count = stream.read(buffer)) != -1;) {
			body.write(buffer, 0, count);
		}
		connection.disconnect();
		return body.toString("UTF-8");
	}
}

// Stand-in for the social service's SDK: the session (token and expiry), the sign-in started for
// a result and the service's dialogs.
package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

/**
 * Holds the token and an expiry in epoch milliseconds, where 0 means it never expires. A
 * successful sign-in result stores now plus expires_in seconds times 1000, so 3600 lands one hour
 * ahead, while 0 keeps 0. Dialogs post through a.request on a new thread and copy each JSON field
 * into the Bundle as a string.
 */
public class f {
	private static final String SIGN_IN = "com.b.a.SIGN_IN";
	private static final int SIGN_IN_REQUEST = 32665;

	private final String appId;
	private String token = null;
	private long expiry = 0;
	private h signInListener;

	public f(String appId) {
		this.appId = appId;
	}

	public boolean a() {
		return token != null && (expiry == 0 || System.currentTimeMillis() < expiry);
	}

	public String b() {
		return token;
	}

	public long c() {
		return expiry;
	}

	public String d() {
		return appId;
	}

	public void a(String token) {
		this.token = token;
	}

	public void a(long expiry) {
		this.expiry = expiry;
	}

	/**
	 * Drops a restored session that has expired.
	 */
	public void a(Context context) {
		if (!a()) {
			token = null;
			expiry = 0;
		}
	}

	public void a(Activity activity, String[] permissions, h listener) {
		signInListener = listener;
		Intent intent = new Intent(SIGN_IN);
		intent.putExtra("client_id", appId);
		intent.putExtra("permissions", permissions);
		activity.startActivityForResult(intent, SIGN_IN_REQUEST);
	}

	public void a(int requestCode, int resultCode, Intent data) {
		if (requestCode != SIGN_IN_REQUEST || signInListener == null) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			signInListener.a();
		} else if (data == null || data.getStringExtra("access_token") == null) {
			signInListener.a(new l("the sign-in answered no access token"));
		} else {
			long seconds = Long.parseLong(data.getStringExtra("expires_in"));
			a(data.getStringExtra("access_token"));
			a(seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000);
			signInListener.a(data.getExtras());
		}
	}

	public void a(Context context, final String action, final Bundle params, final h listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject answer = r.b(com.b.a.a.request(f.this, action, params, "POST"));
					Bundle values = new Bundle();
					for (Iterator<String> keys = answer.keys(); keys.hasNext();) {
						String key = keys.next();
						values.putString(key, answer.get(key).toString());
					}
					listener.a(values);
				} catch (l error) {
					listener.a(error);
				} catch (IOException | JSONException exception) {
					listener.a(new e(exception.toString()));
				}
			}
		}.start();
	}
}

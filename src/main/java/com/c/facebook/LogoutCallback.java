/*
 * A logout response of exactly "true" clears the facebook-session preferences that saveSession
 * fills, then tells native code on the UI thread that the session is gone; any other response
 * changes nothing.
 */
package com.c.facebook;

import android.content.Context;
import android.content.SharedPreferences;

final class LogoutCallback extends RequestCallback {
	final FacebookConnector connector;

	LogoutCallback(FacebookConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void onSuccess(String response) {
		if (response.equals("true")) {
			SharedPreferences.Editor editor = connector.activity
					.getSharedPreferences("facebook-session",
							Context.MODE_PRIVATE).edit();
			editor.clear();
			editor.commit();

			connector.activity.runOnUiThread(new LogoutRunnable(this));
		}
	}
}

/*
 * Reads id, name and picture from the profile response and posts them to native code on the UI
 * thread; a missing field or an l exception reports failure with nulls instead.
 */
package com.c.facebook;

import com.b.a.l;
import com.b.a.r;
import com.elrovan.JniWrapper;
import com.elrovan.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class InfoCallback extends RequestCallback {
	final FacebookConnector connector;

	InfoCallback(FacebookConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void onSuccess(String response) {
		try {
			JSONObject json = r.b(response);
			// The numeric id is turned back into text, e.g. 1001 gives "1001".
			String id = Long.toString(json.getLong("id"));
			String name = json.getString("name");
			String picture = json.getString("picture");

			connector.activity.runOnUiThread(new InfoRunnable(this, id, name, picture));
		} catch (JSONException exception) {
			onError(exception.toString());
		} catch (l exception) {
			onError(exception.toString());
		}
	}

	@Override
	public final void onError(String message) {
		JniWrapper.nativeFbInfo(false, null, null, null);
		Log.Error("FacebookConnector.getInfo error: " + message);
	}
}

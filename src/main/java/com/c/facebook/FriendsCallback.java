/*
 * Turns a friends-list response into three index-aligned arrays and posts them to native code on
 * the UI thread; a JSONException or l while reading becomes the same false report as a request
 * error.
 */
package com.c.facebook;

import com.b.a.l;
import com.b.a.r;
import com.elrovan.JniWrapper;
import com.elrovan.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendsCallback extends RequestCallback {
	final FacebookConnector connector;

	FriendsCallback(FacebookConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void onSuccess(String response) {
		try {
			JSONArray data = r.b(response).getJSONArray("data");
			// All three arrays take the length of data, so index i describes one friend in each;
			// an empty list gives empty arrays and still a success report.
			String[] ids = new String[data.length()];
			String[] names = new String[ids.length];
			String[] pictures = new String[ids.length];

			for (int i = 0; i < ids.length; ++i) {
				JSONObject row = data.getJSONObject(i);
				// The id is read as a number and rendered back as text, e.g. 42 gives "42"; a
				// non-numeric id throws and fails the whole list.
				ids[i] = Long.toString(row.getLong("id"));
				names[i] = row.getString("name");
				pictures[i] = row.getString("picture");
				Log.Info("Facebook.getFriend id: " + ids[i] + " name: "
						+ names[i] + " picture: " + pictures[i]);
			}

			connector.activity.runOnUiThread(new FriendsRunnable(this, ids,
					names, pictures));
		} catch (JSONException exception) {
			onError(exception.toString());
		} catch (l exception) {
			onError(exception.toString());
		}
	}

	@Override
	public final void onError(String message) {
		JniWrapper.nativeFbFriends(false, null, null, null);
		Log.Error("FacebookConnector.getFriends error: " + message);
	}
}

/*
 * Turns a scores response into index-aligned id, name and score arrays and posts them to native
 * code on the UI thread; a JSONException or l while reading sends a false report with nulls.
 */
package com.c.facebook;

import com.b.a.l;
import com.b.a.r;
import com.elrovan.JniWrapper;
import com.elrovan.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ScoresCallback extends RequestCallback {
	final FacebookConnector connector;

	ScoresCallback(FacebookConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void onSuccess(String response) {
		try {
			JSONArray data = r.b(response).getJSONArray("data");
			// Empty data yields three empty arrays and still a success report.
			String[] ids = new String[data.length()];
			String[] names = new String[ids.length];
			int[] scores = new int[ids.length];

			for (int i = 0; i < ids.length; ++i) {
				JSONObject row = data.getJSONObject(i);
				// Id and name come from the nested user object, while score sits on the row
				// itself; e.g. {user:{id:7,name:"A"},score:30} fills index i with "7", "A" and 30.
				JSONObject user = row.getJSONObject("user");

				ids[i] = Long.toString(user.getLong("id"));
				names[i] = user.getString("name");
				scores[i] = row.getInt("score");

				Log.Info("FacebookConnector.getScore id: " + ids[i]
						+ " name :" + names[i] + " score: " + scores[i]);
			}

			connector.activity.runOnUiThread(new ScoresRunnable(this, ids,
					names, scores));
		} catch (JSONException exception) {
			onError(exception.toString());
		} catch (l exception) {
			onError(exception.toString());
		}
	}

	@Override
	public final void onError(String message) {
		JniWrapper.nativeFbScores(false, null, null, null);
		Log.Error("FacebookConnector.getScores error: " + message);
	}
}

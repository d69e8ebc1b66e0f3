// Stand-in for the social service's SDK: reads the service's JSON answers.
package com.b.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class r {
	public static JSONObject b(String response) throws JSONException, l {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			Object error = json.get("error");
			throw new l(error instanceof JSONObject ? ((JSONObject) error).optString("message") : error.toString());
		}
		return json;
	}
}

/*
 * Reports the outcome of posting a score to native code as one flag: true on any successful
 * response, whose body is not inspected, and false on every error path, each logged.
 */
package com.c.facebook;

import com.elrovan.JniWrapper;
import com.elrovan.Log;

final class SetScoreCallback extends RequestCallback {
	final FacebookConnector connector;

	SetScoreCallback(FacebookConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void onSuccess(String response) {
		JniWrapper.nativeFbSetScore(true);
		Log.Info("FacebookConnector.setScore succeded");
	}

	@Override
	public final void onError(String message) {
		JniWrapper.nativeFbSetScore(false);
		Log.Error("FacebookConnector.setScore error: " + message);
	}
}

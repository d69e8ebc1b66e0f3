/*
 * Reports the result of an achievement POST to native code as one flag: true on any successful
 * response, false on every error path, each after a log line.
 */
package com.c.facebook;

import com.elrovan.JniWrapper;
import com.elrovan.Log;

final class CreateAchievementCallback extends RequestCallback {
	final FacebookConnector connector;

	CreateAchievementCallback(FacebookConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void onSuccess(String response) {
		Log.Info("FacebookConnector.createAchievement succeded");
		JniWrapper.nativeFbCreateAchievement(true);
	}

	@Override
	public final void onError(String message) {
		Log.Error("FacebookConnector.createAchievement error: " + message);
		// Transport exceptions routed through RequestCallback also arrive here, so native code
		// always gets false for them.
		JniWrapper.nativeFbCreateAchievement(false);
	}
}

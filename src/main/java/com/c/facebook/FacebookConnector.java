/*
 * Implements SocialConnector by turning each call into either a requester request or a session
 * dialog, each with its own callback object that later logs and, in most cases, reports back to
 * native code. The requester is constructed with the same session object the connector holds.
 * Session values can be saved to and restored from the private preferences file facebook-session,
 * and restoreSession reads the two keys saveSession writes.
 */
package com.c.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.b.a.a;
import com.b.a.f;
import com.elrovan.Log;
import com.elrovan.SocialConnector;

public final class FacebookConnector implements SocialConnector {
	private final f session;
	private final a requester;
	private final String[] permissions;
	final Activity activity;

	public FacebookConnector(Activity activity, String appId,
			String[] permissions) {
		this.activity = activity;
		this.session = new f(appId);
		this.requester = new a(this.session);
		this.permissions = permissions;
	}

	@Override
	public final boolean isSessionValid() {
		return session.a();
	}

	/**
	 * Stores session.b() and session.c() under the keys restoreSession reads back; commit writes
	 * synchronously before returning.
	 */
	public final void saveSession() {
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				"facebook-session", Activity.MODE_PRIVATE).edit();
		editor.putString("access_token", session.b());
		editor.putLong("expires_in", session.c());
		editor.commit();
	}

	public final void restoreSession() {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"facebook-session", Activity.MODE_PRIVATE);
		// With nothing saved, the defaults null and 0 are handed to the session instead.
		session.a(sharedPreferences.getString("access_token", null));
		session.a(sharedPreferences.getLong("expires_in", 0));
		session.a();
		session.a(activity);
	}

	public final void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		session.a(requestCode, resultCode, intent);
	}

	@Override
	public final void login() {
		Log.Info("FacebookConnector.login request");
		session.a(activity, permissions, new LoginListener(this));
	}

	@Override
	public final void logout() {
		requester.a(activity, new LogoutCallback(this));
	}

	@Override
	public final void getInfo() {
		Log.Info("FacebookConnector.getInfo request");
		Bundle parameters = new Bundle();
		parameters.putString("fields", "name,picture");
		requester.a("me", parameters, new InfoCallback(this));
	}

	@Override
	public final void getFriends() {
		Log.Info("FacebookConnector.getFriends request");
		Bundle parameters = new Bundle();
		parameters.putString("fields", "name,picture");
		requester.a("me/friends", parameters, new FriendsCallback(this));
	}

	/**
	 * Uses session.d() as the path prefix rather than me, with an empty parameter bundle.
	 */
	@Override
	public final void getScores() {
		Bundle parameters = new Bundle();
		requester.a(session.d() + "/scores", parameters, new ScoresCallback(
				this));
	}

	@Override
	public final void setScore(int score) {
		Bundle parameters = new Bundle();
		// The score is sent as decimal text with method POST, e.g. 1200 becomes "1200".
		parameters.putString("score", Integer.toString(score));
		requester.a("me/scores", parameters, "POST", new SetScoreCallback(this));
	}

	@Override
	public final void createAchievement(String achievement) {
		// Without a valid session no request is sent and CreateAchievementCallback never runs, so
		// native code receives no result at all.
		if (isSessionValid()) {
			Bundle parameters = new Bundle();
			parameters.putString("achievement", achievement);
			requester.a("me/achievements", parameters, "POST",
					new CreateAchievementCallback(this));
		}
	}

	@Override
	public final void inviteFriends(String title, String message) {
		Bundle parameters = new Bundle();
		parameters.putString("title", title);
		parameters.putString("message", message);
		// Goes through the session's dialog call, not the requester; InviteListener only logs the
		// outcome.
		session.a(activity, "apprequests", parameters, new InviteListener(this));
	}
}

/*
 * Receives the outcome of the invite dialog and only logs it: each of the four callbacks writes
 * one info line naming its case, and none of them calls native code.
 */
package com.c.facebook;

import android.os.Bundle;

import com.b.a.e;
import com.b.a.h;
import com.b.a.l;
import com.elrovan.Log;

final class InviteListener implements h {
	final FacebookConnector connector;

	InviteListener(FacebookConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void a() {
		Log.Info("FacebookConnector.inviteFriends failed, cancelled by user");
	}

	@Override
	public final void a(Bundle values) {
		Log.Info("FacebookConnector.inviteFriends succeded");
	}

	@Override
	public final void a(e dialogError) {
		Log.Info("FacebookConnector.inviteFriends failed, dialog error: "
				+ dialogError);
	}

	@Override
	public final void a(l error) {
		Log.Info("FacebookConnector.inviteFriends failed, facebook error: "
				+ error);
	}
}

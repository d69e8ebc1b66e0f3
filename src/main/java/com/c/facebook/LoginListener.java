/*
 * Reports the login dialog outcome to native code as one flag: only the callback taking a Bundle
 * sends true, while the other three send false and log their reason.
 */
package com.c.facebook;

import android.os.Bundle;

import com.b.a.e;
import com.b.a.h;
import com.b.a.l;
import com.elrovan.JniWrapper;
import com.elrovan.Log;

final class LoginListener implements h {
	final FacebookConnector connector;

	LoginListener(FacebookConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void a() {
		JniWrapper.nativeFbSession(false);
		Log.Info("FacebookConnector.login failed, cancelled by user");
	}

	@Override
	public final void a(Bundle values) {
		// values is not read; reaching this method alone counts as success.
		JniWrapper.nativeFbSession(true);
		Log.Info("FacebookConnector.login succeded");
	}

	@Override
	public final void a(e dialogError) {
		JniWrapper.nativeFbSession(false);
		Log.Info("FacebookConnector.login failed, dialog error: " + dialogError);
	}

	@Override
	public final void a(l error) {
		JniWrapper.nativeFbSession(false);
		Log.Info("FacebookConnector.login failed, facebook error: " + error);
	}
}

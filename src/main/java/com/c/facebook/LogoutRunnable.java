/*
 * UI-thread task that tells native code the session is no longer valid by passing false.
 */
package com.c.facebook;

import com.elrovan.JniWrapper;

final class LogoutRunnable implements Runnable {
	final LogoutCallback logoutCallback;

	LogoutRunnable(LogoutCallback logoutCallback) {
		this.logoutCallback = logoutCallback;
	}

	@Override
	public final void run() {
		JniWrapper.nativeFbSession(false);
	}
}

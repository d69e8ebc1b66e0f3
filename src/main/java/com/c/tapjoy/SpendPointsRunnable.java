/*
 * UI-thread task that credits the given point count to native code, passing 0 as the first
 * argument.
 */
package com.c.tapjoy;

import com.elrovan.JniWrapper;

final class SpendPointsRunnable implements Runnable {
	final TapjoyNotifier owner;
	final int points;

	SpendPointsRunnable(TapjoyNotifier owner, int points) {
		this.owner = owner;
		this.points = points;
	}

	@Override
	public final void run() {
		JniWrapper.nativeBillingDirect(0, points);
	}
}

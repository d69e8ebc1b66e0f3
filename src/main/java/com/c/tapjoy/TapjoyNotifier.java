/*
 * When a(String, int) reports a positive total and no request is pending, it records that total as
 * balance, sets awaitingSpend and passes the total to f.a with this as listener. b(String, int)
 * then clears the flag and, if the new total is below balance, sends the difference to native code
 * on the UI thread. b(String) clears the flag without crediting anything. Only one such request
 * can be pending at a time, because the flag blocks new ones until either b callback arrives.
 */
package com.c.tapjoy;

import android.app.Activity;

import com.elrovan.Log;
import com.tapjoy.ab;
import com.tapjoy.f;
import com.tapjoy.s;
import com.tapjoy.t;
import com.tapjoy.u;

public final class TapjoyNotifier implements ab, t, u {
	private final Activity activity;
	private final String appId;
	private final String secret;

	private boolean awaitingSpend = false;
	private int balance;

	public TapjoyNotifier(Activity activity, String appId, String secret) {
		this.activity = activity;
		this.appId = appId;
		this.secret = secret;

		s.a();
	}

	public final void connect() {
		f.a(activity, appId, secret);
		f.a();
		f.a((ab) this);
	}

	@Override
	public final void a(int error) {
		Log.Info("TapjoyVideoNotifier.videoError " + error);
	}

	@Override
	public final void a(String error) {
		Log.Error("TapjoyNotifier.getUpdatePointsFailed: " + error);
	}

	@Override
	public final void a(String currencyName, int pointTotal) {
		Log.Info("TapjoyNotifier.getUpdatePoints: " + currencyName + " = "
				+ pointTotal);

		// Zero or negative totals are ignored. Example: total 50 records balance 50 and spends 50.
		if (!awaitingSpend && pointTotal > 0) {
			awaitingSpend = true;
			balance = pointTotal;

			f.a();
			f.a(pointTotal, this);
		}
	}

	@Override
	public final void b() {
		Log.Info("TapjoyVideoNotifier.videoReady");
	}

	@Override
	public final void b(String error) {
		Log.Error("TapjoySpendPointsNotifier.getSpendPointsResponseFailed: "
				+ error);
		// Clearing the flag lets the next positive total start a fresh request; balance keeps its
		// old value until that happens.
		awaitingSpend = false;
	}

	@Override
	public final void b(String currencyName, int pointTotal) {
		Log.Info("TapjoySpendPointsNotifier.getSpendPointsResponse: "
				+ currencyName + " = " + pointTotal);

		// A response that arrives while no request is pending is only logged.
		if (awaitingSpend) {
			awaitingSpend = false;
			// Credit is the drop in balance: 50 before and 0 remaining gives 50; if the balance did
			// not fall, nothing is credited.
			if (balance > pointTotal) {
				int diff = balance - pointTotal;
				activity.runOnUiThread(new SpendPointsRunnable(this, diff));
				balance = pointTotal;
			}
		}

	}

	@Override
	public final void c() {
		Log.Info("TapjoyVideoNotifier.videoComplete");
	}
}

// Stand-in for the offers service's connection: keeps the points balance, which starts at 0
// (nothing earned, since only offers done pay) and changes only by spending or a test's own call.
package com.tapjoy;

import android.content.Context;

public final class f {
	private static final String CURRENCY = "points";
	private static f connection = null;
	private static int points = 0;

	private final String appId;

	private f(String appId) {
		this.appId = appId;
	}

	public static void a(Context context, String appId, String secretKey) {
		connection = new f(appId);
		s.log("connected " + appId + " from " + context.getPackageName());
	}

	public static f a() {
		return connection;
	}

	public static void a(ab listener) {
		if (connection == null) {
			listener.a("not connected");
		} else {
			s.log(connection.appId + " balance " + points);
			listener.a(CURRENCY, points);
		}
	}

	public static void a(int amount, t listener) {
		if (connection == null) {
			listener.b("not connected");
		} else if (amount > points) {
			listener.b("balance " + points + " does not cover " + amount);
		} else {
			points -= amount;
			s.log(connection.appId + " spent " + amount);
			listener.b(CURRENCY, points);
		}
	}

	public static void setPointsForTest(int total) {
		points = total;
	}
}

// Stand-in for the offers service's log switch: a() turns on the stand-in's own log lines.
package com.tapjoy;

import android.util.Log;

public final class s {
	private static boolean enabled = false;

	public static void a() {
		enabled = true;
	}

	static void log(String message) {
		if (enabled) {
			Log.i("Tapjoy", message);
		}
	}
}

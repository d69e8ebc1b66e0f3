// Stand-in for the social service's SDK: a dialog that could not reach the service.
package com.b.a;

public class e extends Exception {
	public e(String message) {
		super(message);
	}
}

// Stand-in for the social service's SDK: an error the service answered with.
package com.b.a;

public class l extends Exception {
	public l(String message) {
		super(message);
	}
}

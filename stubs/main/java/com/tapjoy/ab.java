// Stand-in for the offers service: the listener of a points update.
package com.tapjoy;

public interface ab {
	void a(String currencyName, int pointTotal);

	void a(String error);
}

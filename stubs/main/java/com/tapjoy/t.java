// Stand-in for the offers service: the listener of a spend's answer.
package com.tapjoy;

public interface t {
	void b(String currencyName, int pointTotal);

	void b(String error);
}

// Stand-in for the offers service: the listener of video events (nothing raises them here).
package com.tapjoy;

public interface u {
	void a(int error);

	void b();

	void c();
}

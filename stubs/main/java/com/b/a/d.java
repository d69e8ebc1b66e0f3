// Stand-in for the social service's SDK: the listener of one request.
package com.b.a;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public interface d {
	void a(String response);

	void a(l exception);

	void a(FileNotFoundException exception);

	void a(IOException exception);

	void a(MalformedURLException exception);
}

// Stand-in for the social service's SDK: the listener of a sign-in or a dialog.
package com.b.a;

import android.os.Bundle;

public interface h {
	void a();

	void a(Bundle values);

	void a(e dialogError);

	void a(l error);
}

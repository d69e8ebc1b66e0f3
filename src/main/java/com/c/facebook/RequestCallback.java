/*
 * Base of every callback handed to the requester: the five a overloads are final, so subclasses
 * change behaviour only through onSuccess and onError, and each failure type reaches onError as
 * its toString text.
 */
package com.c.facebook;

import com.b.a.d;
import com.b.a.l;
import com.elrovan.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

// Routes every request outcome to onSuccess or onError.
class RequestCallback implements d {
	@Override
	public final void a(String response) {
		onSuccess(response);
	}

	@Override
	public final void a(l exception) {
		onError(exception.toString());
	}

	@Override
	public final void a(FileNotFoundException exception) {
		onError(exception.toString());
	}

	@Override
	public final void a(IOException exception) {
		onError(exception.toString());
	}

	@Override
	public final void a(MalformedURLException exception) {
		onError(exception.toString());
	}

	/**
	 * LogoutCallback does not override onError, so logout failures reach only this default log
	 * line.
	 */
	public void onSuccess(String response) {
	}

	public void onError(String message) {
		Log.Error("FacebookConnector.onError: " + message);
	}
}

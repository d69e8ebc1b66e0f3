/*
 * UI-thread task, posted by InfoCallback, that delivers one user's id, name and picture to native
 * code with a success flag of true and then logs them.
 */
package com.c.facebook;

import com.elrovan.JniWrapper;
import com.elrovan.Log;

final class InfoRunnable implements Runnable {
	final InfoCallback owner;
	final String id;
	final String name;
	final String picture;

	InfoRunnable(InfoCallback owner, String id, String name, String picture) {
		this.owner = owner;
		this.id = id;
		this.name = name;
		this.picture = picture;
	}

	@Override
	public final void run() {
		JniWrapper.nativeFbInfo(true, id, name, picture);
		Log.Info("FacebookConnector.getInfo id: " + id + " name :" + name
				+ " picture: " + picture);
	}
}

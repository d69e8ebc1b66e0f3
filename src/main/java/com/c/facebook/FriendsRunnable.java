/*
 * UI-thread task that passes the three parallel friend arrays, with a success flag of true, to
 * native code.
 */
package com.c.facebook;

import com.elrovan.JniWrapper;

final class FriendsRunnable implements Runnable {
	final FriendsCallback owner;
	final String[] ids;
	final String[] names;
	final String[] pictures;

	FriendsRunnable(FriendsCallback owner, String[] ids, String[] names,
			String[] pictures) {
		this.owner = owner;
		this.ids = ids;
		this.names = names;
		this.pictures = pictures;
	}

	@Override
	public final void run() {
		JniWrapper.nativeFbFriends(true, ids, names, pictures);
	}
}

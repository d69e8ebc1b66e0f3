/*
 * UI-thread task that hands the parsed score arrays, still index-aligned, to native code with a
 * success flag of true.
 */
package com.c.facebook;

import com.elrovan.JniWrapper;

final class ScoresRunnable implements Runnable {
	final ScoresCallback owner;
	final String[] ids;
	final String[] names;
	final int[] scores;

	ScoresRunnable(ScoresCallback owner, String[] ids, String[] names,
			int[] scores) {
		this.owner = owner;
		this.ids = ids;
		this.names = names;
		this.scores = scores;
	}

	@Override
	public final void run() {
		JniWrapper.nativeFbScores(true, ids, names, scores);
	}
}

/*
 * Checks the first two engine calls and the layout after the activity goes through create, start
 * and resume alone. The engine is first initialised with the current log tag. It is then
 * constructed with the activity, its package code path, the offset and length of media.mp4 inside
 * the package, the files and cache directories, 1.0, the default language and the device model.
 */
package com.elrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * The start: launches the game as Android does and prints what the engine got.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	@Test
	public void launchConstructsTheEngine() throws Exception
	{
		// Earlier tests in the same run may leave calls behind, so the list starts empty.
		EngineStandIn.calls.clear();
		com.elrovan.game.GameActivity activity = Robolectric.buildActivity(com.elrovan.game.GameActivity.class)
				.create().start().resume().get();
		for (String call : EngineStandIn.calls)
		{
			System.out.println("engine: " + call);
		}

		AssetFileDescriptor media = activity.getAssets().openFd("media.mp4");
		// A positive offset places media.mp4 within the package file, whose path the engine also
		// gets.
		assertTrue(media.getStartOffset() > 0);
		assertEquals("nativeInit " + Log.getTag(), EngineStandIn.calls.get(0));
		assertEquals("nativeConstruct " + activity + " " + activity.getPackageCodePath() + " " + media.getStartOffset()
				+ " " + media.getLength() + " " + activity.getFilesDir().getAbsolutePath() + " "
				+ activity.getCacheDir().getAbsolutePath() + " 1.0 " + Locale.getDefault().getLanguage() + " "
				+ Build.MODEL, EngineStandIn.calls.get(1));
		media.close();

		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(frame.getChildAt(0) instanceof GLSurfaceView);
		// The frame's second child starts hidden.
		assertEquals(View.GONE, frame.getChildAt(1).getVisibility());
	}
}

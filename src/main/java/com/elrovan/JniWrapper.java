/*
 * Java side of the native library. It loads the library, declares its entry points, and gates the
 * lifecycle calls with two static flags. rendering is set when rendering resumes and cleared when
 * it pauses; initialized is set on resume and cleared on pause. nativeResume runs only once
 * rendering is set, nativeResumeRender only while initialized is false, draws only while
 * rendering, and timers only while initialized.
 */
package com.elrovan;

import android.app.Activity;

public class JniWrapper
{
	private static boolean initialized = false;
	private static boolean rendering = false;

	public static void init()
    {
        // Must run before any native method. nativeInit receives Log's tag at this moment, so a
        // tag set later does not reach native code through here.
        System.loadLibrary("hal");
        nativeInit(Log.getTag());
	}
	
	public static native void nativeBack();
	public static native boolean nativeBilling(boolean success, String id);
	public static native void nativeBillingDirect(int id, int quantity);
	public static native void nativeBillingInfo(String[] ids, String[] contents);
	public static native void nativeConsole(String command);
	public static native void nativeConstruct(	Activity activity, String codePath, long mediaOffset, long mediaLength,
												String filesPath, String cachePath, String gameVersion, String locale, String phoneModel);
	public static native void nativeDestroy();
	private static native void nativeDraw();
	public static native void nativeFbCreateAchievement(boolean success);
	public static native void nativeFbFriends(boolean success, String[] ids, String[] names, String[] pictureUrls);
	public static native void nativeFbInfo(boolean success, String id, String name, String pictureUrl);
	public static native void nativeFbScores(boolean success, String[] ids, String[] names, int[] scores);
	public static native void nativeFbSession(boolean success);
	public static native void nativeFbSetScore(boolean success);
	public static native void nativeHttpDownload(boolean success, String url, String path);
	public static native void nativeHttpResponse(int requestId, boolean success, String response) ;
	private static native void nativeInit(String tag);
	public static native void nativeInput(long eventTime, int[] states, float[] xs, float[] ys);
	public static native void nativeInputText(boolean isConfirmed, String newValue);
	public static native void nativeMediaComplete(int mediaId);
	private static native void nativePause();
	private static native void nativePauseRender();
	public static native void nativeProfile(boolean on);
	private static native void nativeResume();
	private static native void nativeResumeRender(float width, float height, float xdpi, float ydpi);
	private static native void nativeTimer(int id);
	
	public static void onDraw()
	{
		if (rendering)
		{
			nativeDraw();
		}
	}

	public static void onPause()
	{
		// Cleared before nativePause, so onTimer drops timers that fire afterwards and the next
		// onResume can call nativeResume again.
		initialized = false;
		nativePause();
	}

	public static void onPauseRender()
	{
		// Clearing this stops onDraw from calling native draw and allows onResumeRender to run
		// again.
		rendering = false;
		nativePauseRender();
	}
	
	public static void onResume()
	{
		// After onPauseRender and onPause, a call here does nothing until onResumeRender has set
		// rendering; nativeResumeRender therefore always precedes nativeResume.
		if (!initialized && rendering)
		{
			initialized = true;
			nativeResume();
		}
	}

	public static void onResumeRender(float width, float height, float xdpi, float ydpi)
	{
		// Skipped while initialized is still true, so onPause must have run since the last
		// nativeResume before rendering can resume.
		if (!rendering && !initialized)
		{
			rendering = true;
			nativeResumeRender(width, height, xdpi, ydpi);
		}
	}
	
	public static void onTimer(int id)
	{
		if (initialized)
		{
			nativeTimer(id);
		}
	}
}

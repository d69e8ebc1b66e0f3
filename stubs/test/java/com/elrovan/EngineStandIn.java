// Stand-in for the native game engine (library hal): a Robolectric shadow of JniWrapper that
// records each native call as its name and arguments, separated by single spaces.
package com.elrovan;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Under Robolectric, replaces each JniWrapper native method with a recorder that adds one line per
 * call to the shared synchronized list calls, so tests can check the order of engine calls. Each
 * argument is printed the way Arrays.deepToString shows it, without the outer brackets: an int
 * array {1, 2} becomes [1, 2], null becomes null, and a call to nativeTimer with 7 is recorded as
 * nativeTimer 7. nativeBilling always returns false, and last() throws on an empty list.
 */
@Implements(JniWrapper.class)
public class EngineStandIn
{
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String name, Object... args)
	{
		StringBuilder line = new StringBuilder(name);
		for (Object arg : args)
		{
			String text = Arrays.deepToString(new Object[] { arg });
			line.append(' ').append(text, 1, text.length() - 1);
		}
		calls.add(line.toString());
	}

	/** The newest recorded call. */
	public static String last()
	{
		return calls.get(calls.size() - 1);
	}

	@Implementation
	protected static void nativeBack()
	{
		record("nativeBack");
	}

	@Implementation
	protected static boolean nativeBilling(boolean success, String id)
	{
		record("nativeBilling", success, id);
		return false;
	}

	@Implementation
	protected static void nativeBillingDirect(int id, int quantity)
	{
		record("nativeBillingDirect", id, quantity);
	}

	@Implementation
	protected static void nativeBillingInfo(String[] ids, String[] contents)
	{
		record("nativeBillingInfo", ids, contents);
	}

	@Implementation
	protected static void nativeConsole(String command)
	{
		record("nativeConsole", command);
	}

	@Implementation
	protected static void nativeConstruct(Activity activity, String codePath, long mediaOffset, long mediaLength,
			String filesPath, String cachePath, String gameVersion, String locale, String phoneModel)
	{
		record("nativeConstruct", activity, codePath, mediaOffset, mediaLength, filesPath, cachePath, gameVersion,
				locale, phoneModel);
	}

	@Implementation
	protected static void nativeDestroy()
	{
		record("nativeDestroy");
	}

	@Implementation
	protected static void nativeDraw()
	{
		record("nativeDraw");
	}

	@Implementation
	protected static void nativeFbCreateAchievement(boolean success)
	{
		record("nativeFbCreateAchievement", success);
	}

	@Implementation
	protected static void nativeFbFriends(boolean success, String[] ids, String[] names, String[] pictureUrls)
	{
		record("nativeFbFriends", success, ids, names, pictureUrls);
	}

	@Implementation
	protected static void nativeFbInfo(boolean success, String id, String name, String pictureUrl)
	{
		record("nativeFbInfo", success, id, name, pictureUrl);
	}

	@Implementation
	protected static void nativeFbScores(boolean success, String[] ids, String[] names, int[] scores)
	{
		record("nativeFbScores", success, ids, names, scores);
	}

	@Implementation
	protected static void nativeFbSession(boolean success)
	{
		record("nativeFbSession", success);
	}

	@Implementation
	protected static void nativeFbSetScore(boolean success)
	{
		record("nativeFbSetScore", success);
	}

	@Implementation
	protected static void nativeHttpDownload(boolean success, String url, String path)
	{
		record("nativeHttpDownload", success, url, path);
	}

	@Implementation
	protected static void nativeHttpResponse(int requestId, boolean success, String response)
	{
		record("nativeHttpResponse", requestId, success, response);
	}

	@Implementation
	protected static void nativeInit(String tag)
	{
		record("nativeInit", tag);
	}

	@Implementation
	protected static void nativeInput(long eventTime, int[] states, float[] xs, float[] ys)
	{
		record("nativeInput", eventTime, states, xs, ys);
	}

	@Implementation
	protected static void nativeInputText(boolean isConfirmed, String newValue)
	{
		record("nativeInputText", isConfirmed, newValue);
	}

	@Implementation
	protected static void nativeMediaComplete(int mediaId)
	{
		record("nativeMediaComplete", mediaId);
	}

	@Implementation
	protected static void nativePause()
	{
		record("nativePause");
	}

	@Implementation
	protected static void nativePauseRender()
	{
		record("nativePauseRender");
	}

	@Implementation
	protected static void nativeProfile(boolean on)
	{
		record("nativeProfile", on);
	}

	@Implementation
	protected static void nativeResume()
	{
		record("nativeResume");
	}

	@Implementation
	protected static void nativeResumeRender(float width, float height, float xdpi, float ydpi)
	{
		record("nativeResumeRender", width, height, xdpi, ydpi);
	}

	@Implementation
	protected static void nativeTimer(int id)
	{
		record("nativeTimer", id);
	}
}

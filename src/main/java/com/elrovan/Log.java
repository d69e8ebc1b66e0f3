/*
 * Static wrapper over android.util.Log that drops every message unless setEnabled(true) has been
 * called; it starts disabled, with the tag "Game". Debug, Error and Info map to the d, e and i
 * levels.
 */
package com.elrovan;

public class Log
{
	private static boolean enabled = false;
	private static String tag = "Game";
	
	public static void Debug(String message)
	{
		if (enabled)
		{
			android.util.Log.d(tag, message);
		}
	}

	public static void Error(String message)
	{
		if (enabled)
		{
			android.util.Log.e(tag, message);
		}
	}
	
	public static void Info(String message)
	{
		if (enabled)
		{
			android.util.Log.i(tag, message);
		}
	}
	
	public static String getTag()
	{
		return tag;
	}
	
	public static void setEnabled(boolean isEnabled)
	{
		enabled = isEnabled;
	}
	
	public static void setTag(String newTag)
	{
		tag = newTag;
	}
}

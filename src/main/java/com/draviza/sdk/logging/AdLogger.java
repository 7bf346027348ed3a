/*
 * Writes SDK messages to the Android debug log through one shared logger, created on first use.
 */
package com.draviza.sdk.logging;

import android.util.Log;

public class AdLogger
{
	private static AdLogger instance;

	public static AdLogger getInstance()
	{
		if (instance == null)
			instance = new AdLogger();
		return instance;
	}

	public void log(String tag, String message)
	{
		Log.d(tag, message);
	}
}

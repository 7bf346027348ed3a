package com.draviza.sdk;

import android.content.Context;

import java.io.File;

/**
 * The folder that campaign media is downloaded into.
 */
public class CacheDirUtils
{
	public static File getCacheDir(Context context)
	{
		File dir = new File(context.getCacheDir(), "campaign_media");
		// Creates the folder and its parents when absent; an existing folder is kept.
		dir.mkdirs();
		return dir;
	}
}

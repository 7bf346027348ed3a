// Stand-in for the guardanis imageloader VideoRequest: downloads the URL into the app's cache folder.
package com.guardanis.imageloader;

import android.content.Context;

import java.io.File;

public class VideoRequest implements Runnable
{
	public interface VideoSuccessCallback
	{
		void onVideoReady(String url, File file);
	}

	public interface VideoErrorCallback
	{
		void onVideoError(String url, Exception e);
	}

	private final File cacheDir;
	private String url;
	private long timeout;
	private VideoSuccessCallback successCallback;
	private VideoErrorCallback errorCallback;

	public VideoRequest(Context context)
	{
		cacheDir = context.getCacheDir();
	}

	public void a(String url)
	{
		this.url = url;
	}

	public void a(VideoSuccessCallback callback)
	{
		successCallback = callback;
	}

	public void a(VideoErrorCallback callback)
	{
		errorCallback = callback;
	}

	public void a(long timeout)
	{
		this.timeout = timeout;
	}

	@Override
	public void run()
	{
		try
		{
			File file = ImageRequest.download(url, cacheDir, timeout);
			if (successCallback != null)
				successCallback.onVideoReady(url, file);
		}
		catch (Exception e)
		{
			if (errorCallback != null)
				errorCallback.onVideoError(url, e);
		}
	}
}

// Stand-in for the guardanis imageloader ImageRequest: downloads the URL into the given cache folder.
package com.guardanis.imageloader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageRequest implements Runnable
{
	public interface ImageSuccessCallback
	{
		void onImageReady(String url, File file);
	}

	public interface ImageErrorCallback
	{
		void onImageError(String url, Exception e);
	}

	private File cacheDir;
	private String url;
	private long timeout;
	private ImageSuccessCallback successCallback;
	private ImageErrorCallback errorCallback;

	public ImageRequest(Context context)
	{
		cacheDir = context.getCacheDir();
	}

	public void a(File cacheDir)
	{
		this.cacheDir = cacheDir;
	}

	public void a(ImageSuccessCallback callback)
	{
		successCallback = callback;
	}

	public void a(ImageErrorCallback callback)
	{
		errorCallback = callback;
	}

	public void b(String url)
	{
		this.url = url;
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
			File file = download(url, cacheDir, timeout);
			if (successCallback != null)
				successCallback.onImageReady(url, file);
		}
		catch (Exception e)
		{
			if (errorCallback != null)
				errorCallback.onImageError(url, e);
		}
	}

	/** Fetches url into dir with the given connect/read timeout in ms; the file is named by the URL's hash. */
	static File download(String url, File dir, long timeout) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout((int) timeout);
		connection.setReadTimeout((int) timeout);
		File file = new File(dir, Integer.toHexString(url.hashCode()));
		try
		{
			if (connection.getResponseCode() / 100 != 2)
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			dir.mkdirs();
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file))
			{
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; )
					out.write(buffer, 0, n);
			}
			return file;
		}
		catch (IOException e)
		{
			file.delete();
			throw e;
		}
		finally
		{
			connection.disconnect();
		}
	}
}

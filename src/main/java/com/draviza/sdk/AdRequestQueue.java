package com.draviza.sdk;

import com.draviza.sdk.bannerads.CABannerSize;
import com.draviza.sdk.logging.AdLogger;
import com.draviza.sdk.model.BannerCampaign;
import com.draviza.sdk.model.BaseCampaign;
import com.draviza.sdk.model.PendingAdRequest;
import com.draviza.sdk.model.VideoCampaign;
import com.guardanis.imageloader.ImageRequest;
import com.guardanis.imageloader.VideoRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that runs campaign media downloads: the default queue and the rewarded queue each run
 * their requests one at a time, in the order added. The callbacks record the result on the campaign.
 */
public class AdRequestQueue
{
	private static AdRequestQueue instance;
	/**
	 * Each queue has one thread, so downloads on it never overlap, and rewarded downloads never
	 * wait behind default ones.
	 */
	private final ExecutorService defaultQueue = Executors.newSingleThreadExecutor();
	private final ExecutorService rewardedQueue = Executors.newSingleThreadExecutor();

	/**
	 * Lazily built under the class lock, so every caller shares the same two queues.
	 */
	public static synchronized AdRequestQueue getInstance()
	{
		if (instance == null)
			instance = new AdRequestQueue();
		return instance;
	}

	public ExecutorService getDefaultQueue()
	{
		return defaultQueue;
	}

	public ExecutorService getRewardedQueue()
	{
		return rewardedQueue;
	}

	public void addRequest(PendingAdRequest request)
	{
		AdLogger.getInstance().log("AdRequestQueue", "Queued " + request.getCampaignType() + " request");
		// Runs on whatever Executor the request carries, which need not be one of these two
		// queues.
		request.getQueue().execute(request.getRequest());
	}

	public void addRequests(PendingAdRequest... requests)
	{
		for (PendingAdRequest request : requests)
			addRequest(request);
	}

	/** Records each downloaded image; the main image counts as cached once every image has a file. */
	public static class ImageCampaignCallback implements ImageRequest.ImageSuccessCallback, ImageRequest.ImageErrorCallback
	{
		protected final BaseCampaign campaign;

		public ImageCampaignCallback(BaseCampaign campaign)
		{
			this.campaign = campaign;
		}

		@Override
		public void onImageReady(String url, File file)
		{
			campaign.getImagePathsMap().put(url, file.getAbsolutePath());
			// A URL still mapped to null or an empty path means an image is pending, so the flag
			// stays unset. With three URLs, only the third file to arrive sets it.
			for (Object path : campaign.getImagePathsMap().values())
			{
				if (path == null || path.toString().isEmpty())
					return;
			}
			campaign.setIsCampaignMainImageCached(true);
		}

		@Override
		public void onImageError(String url, Exception e)
		{
			// Only logged: the URL's map entry is left as it was.
			AdLogger.getInstance().log("AdRequestQueue", "Image failed: " + url + " " + e);
		}
	}

	/** Images as above; the video marks the campaign's video cached. */
	public static class VideoCampaignCallback extends ImageCampaignCallback implements VideoRequest.VideoSuccessCallback, VideoRequest.VideoErrorCallback
	{
		public VideoCampaignCallback(BaseCampaign campaign)
		{
			super(campaign);
		}

		/**
		 * The cast requires a VideoCampaign or RewardedCampaign. Only the flag is recorded, not
		 * the file's path.
		 */
		@Override
		public void onVideoReady(String url, File file)
		{
			((VideoCampaign) campaign).setVideoCached(true);
		}

		@Override
		public void onVideoError(String url, Exception e)
		{
			AdLogger.getInstance().log("AdRequestQueue", "Video failed: " + url + " " + e);
		}
	}

	/** Records the downloaded image under each banner size whose URL it is. */
	public static class BannerCampaignCallback implements ImageRequest.ImageSuccessCallback, ImageRequest.ImageErrorCallback
	{
		private final BannerCampaign campaign;

		public BannerCampaignCallback(BaseCampaign campaign)
		{
			// Throws ClassCastException here unless given a BannerCampaign.
			this.campaign = (BannerCampaign) campaign;
		}

		@Override
		public void onImageReady(String url, File file)
		{
			// One URL may serve several sizes, and each matching size gets the same path. A URL
			// matching no size is dropped.
			for (CABannerSize size : CABannerSize.values())
			{
				if (url.equals(campaign.getBannerImageUrl(size)))
					campaign.setBannerImagePath(size, file.getAbsolutePath());
			}
		}

		@Override
		public void onImageError(String url, Exception e)
		{
			AdLogger.getInstance().log("AdRequestQueue", "Banner image failed: " + url + " " + e);
		}
	}
}

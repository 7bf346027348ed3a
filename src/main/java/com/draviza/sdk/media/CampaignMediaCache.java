/*
 * Builds image and video download requests for an ad campaign and hands them to the AdRequestQueue
 * singleton, each with a timeout chosen by getCampaignTypeTimeout. cacheCampaignMedia handles
 * general campaigns on the default queue and skips media already cached. cacheRewardedAdMedia
 * sends a rewarded campaign's images and video as one batch on the rewarded queue.
 * cacheAllBannerSizes calls cacheBannerImage once per banner size. Each request carries an
 * AdRequestQueue callback object (VideoCampaignCallback, ImageCampaignCallback or
 * BannerCampaignCallback) built around the campaign.
 */
package com.draviza.sdk.media;

import android.text.TextUtils;

import com.draviza.sdk.AdConstants;
import com.draviza.sdk.AdRequestQueue;
import com.draviza.sdk.CacheDirUtils;
import com.draviza.sdk.bannerads.CABannerSize;
import com.draviza.sdk.logging.AdLogger;
import com.draviza.sdk.model.BannerCampaign;
import com.draviza.sdk.model.BaseCampaign;
import com.draviza.sdk.model.BaseCampaign.CampaignType;
import com.draviza.sdk.model.PendingAdRequest;
import com.draviza.sdk.model.RewardedCampaign;
import com.draviza.sdk.model.VideoCampaign;
import com.guardanis.imageloader.ImageRequest;
import com.guardanis.imageloader.VideoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CampaignMediaCache
{
	/**
	 * Created lazily by getInstance; the private constructor stops any other code from making a
	 * second instance.
	 */
	private static CampaignMediaCache instance;

	private CampaignMediaCache()
	{
	}

	/**
	 * Maps a campaign type to its download timeout. INTERSTITIALAD and VIDEOAD share
	 * interstitialTimeout. A null or unlisted type also falls back to interstitialTimeout, since
	 * the == comparisons never throw.
	 */
	private long getCampaignTypeTimeout(CampaignType campaignType)
	{
		if (campaignType == CampaignType.INTERSTITIALAD)
		{
			return AdConstants.interstitialTimeout;
		}
		else if (campaignType == CampaignType.VIDEOAD)
		{
			return AdConstants.interstitialTimeout;
		}
		else if (campaignType == CampaignType.REWARDEDAD)
		{
			return AdConstants.rewardedTimeout;
		}
		else if (campaignType == CampaignType.BANNERAD)
		{
			return AdConstants.bannerTimeout;
		}
		else if (campaignType == CampaignType.NATIVEAD)
		{
			return AdConstants.nativeTimeout;
		}
		else if (campaignType == CampaignType.ICONAD)
		{
			return AdConstants.iconTimeout;
		}
		else
		{
			return AdConstants.interstitialTimeout;
		}
	}

	public static CampaignMediaCache getInstance()
	{
		if (instance == null)
			instance = new CampaignMediaCache();
		return instance;
	}

	public void cacheRewardedAdMedia(BaseCampaign campaign)
	{
		HashMap<String, Object> multipleImagePathMap = campaign.getImagePathsMap();
		List<PendingAdRequest> rewardedRequests = new ArrayList<>();
		ImageRequest request;
		String videoUrl = "";
		// Only a REWARDEDAD campaign supplies a video URL. For any other type the URL stays blank
		// and the method returns below, so the RewardedCampaign casts further down run only for
		// rewarded campaigns.
		if(campaign.getCampaignType() == CampaignType.REWARDEDAD)
		{
			videoUrl = ((RewardedCampaign)campaign).getVideoUrl();
		}
		if (videoUrl == null || videoUrl.equals(""))
			return;
		// Each key of the image-path map, not its value, yields one ImageRequest with
		// VideoCampaignCallback. The requests are collected rather than queued, so the images and
		// the video enter the queue together.
		if (multipleImagePathMap.size() > 0)
		{
			Iterator<?> iterator = multipleImagePathMap.entrySet().iterator();
			while (iterator.hasNext())
			{
				Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
				String key = entry.getKey();
				request = new ImageRequest(AdConstants.context);
				request.a(CacheDirUtils.getCacheDir(AdConstants.context));
				request.a((ImageRequest.ImageSuccessCallback) new AdRequestQueue.VideoCampaignCallback(campaign));
				request.a((ImageRequest.ImageErrorCallback) new AdRequestQueue.VideoCampaignCallback(campaign));
				request.b(key);
				request.a(getCampaignTypeTimeout(campaign.getCampaignType()));
				rewardedRequests.add(new PendingAdRequest(AdRequestQueue.getInstance().getRewardedQueue(), request, CampaignType.REWARDEDAD));
				AdLogger.getInstance().log("tagResponse", "Url formed is :" + key);
			}
		}

		VideoRequest vRequest = new VideoRequest(AdConstants.context);
		vRequest.a(videoUrl);
		vRequest.a((VideoRequest.VideoSuccessCallback) new AdRequestQueue.VideoCampaignCallback(campaign));
		vRequest.a((VideoRequest.VideoErrorCallback) new AdRequestQueue.VideoCampaignCallback(campaign));
		vRequest.a(getCampaignTypeTimeout(campaign.getCampaignType()));
		PendingAdRequest rvPendingRequest = new PendingAdRequest(AdRequestQueue.getInstance().getRewardedQueue(), vRequest, CampaignType.REWARDEDAD);
		// When both the main image and the video are already cached, nothing is queued, not even
		// the images built above. Otherwise the video request goes after the images, and the whole
		// list is added with a single addRequests call.
		if (((RewardedCampaign) campaign).isCampaignMainImageCached() && ((RewardedCampaign) campaign).isVideoCached())
		{
			((RewardedCampaign) campaign).setIsCampaignMainImageCached(true);
			((RewardedCampaign) campaign).setVideoCached(true);

		}
		else
		{
			rewardedRequests.add(rvPendingRequest);
			AdRequestQueue.getInstance().addRequests(rewardedRequests.toArray(new PendingAdRequest[0]));
		}
	}

	public void cacheBannerImage(BaseCampaign campaign, CABannerSize size)
	{
		String bannerImageUrl = ((BannerCampaign) campaign).getBannerImageUrl(size);
		// A null or empty URL for this size queues nothing.
		if (!TextUtils.isEmpty(bannerImageUrl))
		{
			ImageRequest request = new ImageRequest(AdConstants.context);
			request.a(CacheDirUtils.getCacheDir(AdConstants.context));
			request.a((ImageRequest.ImageSuccessCallback) new AdRequestQueue.BannerCampaignCallback(campaign));
			request.a((ImageRequest.ImageErrorCallback) new AdRequestQueue.BannerCampaignCallback(campaign));
			request.b(bannerImageUrl);
			request.a(getCampaignTypeTimeout(campaign.getCampaignType()));
			AdRequestQueue.getInstance().addRequest(new PendingAdRequest(AdRequestQueue.getInstance().getDefaultQueue(), request, campaign.getCampaignType()));
			AdLogger.getInstance().log("tagResponse", "Url formed is :" + bannerImageUrl);
		}

	}

	public void cacheCampaignMedia(BaseCampaign campaign)
	{
		ImageRequest request;
		// A VIDEOAD with both image and video cached, or an INTERSTITIALAD, ICONAD or NATIVEAD
		// with its main image cached, queues nothing. REWARDEDAD, BANNERAD and other types always
		// go on.
		if (campaign.getCampaignType() == CampaignType.VIDEOAD)
		{
			if (((VideoCampaign) campaign).isCampaignMainImageCached() && ((VideoCampaign) campaign).isVideoCached())
			{
				((VideoCampaign) campaign).setIsCampaignMainImageCached(true);
				((VideoCampaign) campaign).setVideoCached(true);
				return;
			}
		}
		else if (campaign.getCampaignType() == CampaignType.INTERSTITIALAD
				|| campaign.getCampaignType() == CampaignType.ICONAD
				|| campaign.getCampaignType() == CampaignType.NATIVEAD)
		{
			if (campaign.isCampaignMainImageCached())
			{
				return;
			}
		}

		HashMap<String, Object> multipleImagePathMap = campaign.getImagePathsMap();
		String videoUrl = "";
		// Only VIDEOAD and REWARDEDAD can supply a video URL. A null or blank URL sends the
		// campaign down the image-only branch.
		if(campaign.getCampaignType() == CampaignType.VIDEOAD)
		{
			videoUrl = ((VideoCampaign)campaign).getVideoUrl();
		}
		else  if(campaign.getCampaignType() == CampaignType.REWARDEDAD)
		{
			videoUrl = ((RewardedCampaign)campaign).getVideoUrl();
		}
		if (videoUrl == null || videoUrl.equals(""))
		{
			if (multipleImagePathMap.size() > 0)
			{
				Iterator<?> iterator = multipleImagePathMap.entrySet().iterator();
				while (iterator.hasNext())
				{
					Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
					String key = entry.getKey();
					request = new ImageRequest(AdConstants.context);
					request.a(CacheDirUtils.getCacheDir(AdConstants.context));
					// Image-only campaigns use ImageCampaignCallback and keep their own campaign
					// type in the queue entry.
					request.a((ImageRequest.ImageSuccessCallback) new AdRequestQueue.ImageCampaignCallback(campaign));
					request.a((ImageRequest.ImageErrorCallback) new AdRequestQueue.ImageCampaignCallback(campaign));
					request.b(key);
					request.a(getCampaignTypeTimeout(campaign.getCampaignType()));
					AdRequestQueue.getInstance().addRequest(new PendingAdRequest(AdRequestQueue.getInstance().getDefaultQueue(), request, campaign.getCampaignType()));
					AdLogger.getInstance().log("tagResponse", "Url formed is :" + key);
				}
			}
		}
		else
		{
			if (multipleImagePathMap.size() > 0)
			{
				Iterator<?> iterator = multipleImagePathMap.entrySet().iterator();
				while (iterator.hasNext())
				{
					Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
					String key = entry.getKey();
					request = new ImageRequest(AdConstants.context);
					request.a(CacheDirUtils.getCacheDir(AdConstants.context));
					// When a video is present, images use VideoCampaignCallback and are tagged
					// VIDEOAD even for a rewarded campaign. All of them go on the default queue,
					// not the rewarded queue that cacheRewardedAdMedia uses.
					request.a((ImageRequest.ImageSuccessCallback) new AdRequestQueue.VideoCampaignCallback(campaign));
					request.a((ImageRequest.ImageErrorCallback) new AdRequestQueue.VideoCampaignCallback(campaign));
					request.b(key);
					request.a(getCampaignTypeTimeout(campaign.getCampaignType()));
					AdRequestQueue.getInstance().addRequest(new PendingAdRequest(AdRequestQueue.getInstance().getDefaultQueue(), request, CampaignType.VIDEOAD));
					AdLogger.getInstance().log("tagResponse", "Url formed is :" + key);
				}
			}

			// The video request is queued last, after every image of the campaign.
			VideoRequest vRequest = new VideoRequest(AdConstants.context);
			vRequest.a(videoUrl);
			vRequest.a((VideoRequest.VideoSuccessCallback) new AdRequestQueue.VideoCampaignCallback(campaign));
			vRequest.a((VideoRequest.VideoErrorCallback) new AdRequestQueue.VideoCampaignCallback(campaign));
			vRequest.a(getCampaignTypeTimeout(campaign.getCampaignType()));
			AdRequestQueue.getInstance().addRequest(new PendingAdRequest(AdRequestQueue.getInstance().getDefaultQueue(), vRequest, CampaignType.VIDEOAD));
		}

	}

	public void cacheAllBannerSizes(BaseCampaign campaign)
	{
		// Queues one banner image per CABannerSize value, in enum order; cacheBannerImage skips
		// any size that has no URL.
		CABannerSize[] sizes = CABannerSize.values();
		for (CABannerSize size : sizes)
		{
			cacheBannerImage(campaign, size);
		}

	}
}

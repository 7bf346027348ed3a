package com.draviza.sdk.model;

import com.draviza.sdk.bannerads.CABannerSize;

import java.util.HashMap;

/**
 * A banner campaign: an image URL per banner size, and the local file of each size once cached.
 */
public class BannerCampaign extends BaseCampaign
{
	private HashMap<CABannerSize, String> bannerImageUrls = new HashMap<>();
	private HashMap<CABannerSize, String> bannerImagePaths = new HashMap<>();

	/**
	 * A size with no URL returns null, which BannerCampaignCallback then never matches.
	 */
	public String getBannerImageUrl(CABannerSize size)
	{
		return bannerImageUrls.get(size);
	}

	public void setBannerImagePath(CABannerSize size, String path)
	{
		bannerImagePaths.put(size, path);
	}
}

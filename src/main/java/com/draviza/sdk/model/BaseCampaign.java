package com.draviza.sdk.model;

import java.util.HashMap;

/**
 * Campaign data read by Gson from campaign JSON. imagePathsMap maps each image URL to its local
 * file once downloaded.
 */
public class BaseCampaign
{
	public enum CampaignType
	{
		INTERSTITIALAD, VIDEOAD, REWARDEDAD, BANNERAD, NATIVEAD, ICONAD
	}

	private CampaignType campaignType;
	/**
	 * Values are typed Object. A null or empty path means the image is not downloaded yet.
	 */
	private HashMap<String, Object> imagePathsMap = new HashMap<>();
	/**
	 * ImageCampaignCallback sets this once every image URL has a non-empty path.
	 */
	private boolean campaignMainImageCached;

	public CampaignType getCampaignType()
	{
		return campaignType;
	}

	public HashMap<String, Object> getImagePathsMap()
	{
		return imagePathsMap;
	}

	public boolean isCampaignMainImageCached()
	{
		return campaignMainImageCached;
	}

	public void setIsCampaignMainImageCached(boolean cached)
	{
		campaignMainImageCached = cached;
	}
}

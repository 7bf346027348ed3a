package com.draviza.sdk.bannerads;

/**
 * The banner sizes a banner campaign can hold an image for.
 */
public enum CABannerSize
{
	/**
	 * BannerCampaignCallback tries every value, so a new size needs no other change there.
	 */
	BANNER_320x50, BANNER_300x250, BANNER_728x90
}

/*
 * Campaign with a video URL and a flag that VideoCampaignCallback sets once the video file
 * downloads.
 */
package com.draviza.sdk.model;

public class VideoCampaign extends BaseCampaign
{
	private String videoUrl;
	private boolean videoCached;

	public String getVideoUrl()
	{
		return videoUrl;
	}

	public boolean isVideoCached()
	{
		return videoCached;
	}

	public void setVideoCached(boolean cached)
	{
		videoCached = cached;
	}
}

/*
 * Rewarded campaigns use the video campaign's URL and cached flag unchanged.
 */
package com.draviza.sdk.model;

public class RewardedCampaign extends VideoCampaign
{
}

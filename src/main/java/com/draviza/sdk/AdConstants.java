package com.draviza.sdk;

import android.content.Context;

/**
 * Settings the app fills before caching campaign media: its context and the download timeout, in
 * ms, of each campaign type.
 */
public class AdConstants
{
	public static Context context;
	/**
	 * Each timeout is in ms: 30000 here is 30 seconds, and rewarded gets 60 s.
	 */
	public static long interstitialTimeout = 30000;
	public static long rewardedTimeout = 60000;
	public static long bannerTimeout = 15000;
	public static long nativeTimeout = 15000;
	public static long iconTimeout = 15000;
}

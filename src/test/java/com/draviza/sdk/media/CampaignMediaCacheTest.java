/*
 * Robolectric tests for the campaign media cache singleton against a MockWebServer that answers
 * paths starting with /missing with 404 and any other path with "data" plus the path. Campaigns
 * are parsed from JSON with Gson after the U/ prefix is swapped for the server's URL. Downloads
 * run on AdRequestQueue's default and rewarded queues, and drain waits on both before the tests
 * check the files whose paths the cache writes into imagePathsMap and the cached flags. Request
 * counts show what is downloaded once, skipped, or sent to which queue.
 */
package com.draviza.sdk.media;

import static org.junit.Assert.*;

import com.draviza.sdk.AdConstants;
import com.draviza.sdk.AdRequestQueue;
import com.draviza.sdk.bannerads.CABannerSize;
import com.draviza.sdk.model.*;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CampaignMediaCacheTest
{
	private final MockWebServer server = new MockWebServer();
	/**
	 * One shared instance for all the tests.
	 */
	private final CampaignMediaCache cache = CampaignMediaCache.getInstance();

	@Before
	public void setUp() throws Exception
	{
		// Sets the static context before anything is cached.
		AdConstants.context = RuntimeEnvironment.getApplication();
		server.setDispatcher(new Dispatcher()
		{
			@Override
			public MockResponse dispatch(RecordedRequest r)
			{
				return r.getPath().startsWith("/missing") ? new MockResponse().setResponseCode(404) : new MockResponse().setBody("data" + r.getPath());
			}
		});
		server.start();
	}

	@After
	public void tearDown() throws Exception
	{
		server.shutdown();
	}

	private <T> T campaign(Class<T> type, String json)
	{
		// For example, 'U/i1.png' becomes the server URL followed by i1.png; Gson's lenient
		// parsing accepts the single quotes and unquoted keys.
		return new Gson().fromJson(json.replace("U/", server.url("/").toString()), type);
	}

	private String url(String path)
	{
		return server.url(path).toString();
	}

	private String file(Object path) throws Exception
	{
		// An empty path, meaning nothing was cached, reads as "" rather than failing.
		return path.toString().isEmpty() ? "" : new String(Files.readAllBytes(new File(path.toString()).toPath()));
	}

	private void drain() throws Exception
	{
		// Submits a no-op task to each queue and waits for it, as a barrier behind the downloads
		// queued before it.
		AdRequestQueue.getInstance().getDefaultQueue().submit(() -> {}).get();
		AdRequestQueue.getInstance().getRewardedQueue().submit(() -> {}).get();
	}

	@Test
	public void imageAndVideoCampaignsAreCachedOnce() throws Exception
	{
		BaseCampaign image = campaign(BaseCampaign.class, "{campaignType:'INTERSTITIALAD',imagePathsMap:{'U/i1.png':'','U/i2.png':''}}");
		VideoCampaign video = campaign(VideoCampaign.class, "{campaignType:'VIDEOAD',videoUrl:'U/v.mp4',imagePathsMap:{'U/v.png':''}}");
		cache.cacheCampaignMedia(image);
		cache.cacheCampaignMedia(video);
		drain();
		assertEquals("data/i2.png", file(image.getImagePathsMap().get(url("/i2.png"))));
		assertTrue(file(video.getImagePathsMap().get(url("/v.png"))).equals("data/v.png"));
		assertTrue(image.isCampaignMainImageCached() && video.isCampaignMainImageCached() && video.isVideoCached());
		// Caching the same campaigns again fetches nothing, so the count stays at 4: two images,
		// the video's image and the video.
		cache.cacheCampaignMedia(image);
		cache.cacheCampaignMedia(video);
		drain();
		assertEquals(4, server.getRequestCount());
	}

	@Test
	public void rewardedImagesAndVideoGoToRewardedQueue() throws Exception
	{
		CountDownLatch hold = new CountDownLatch(1);
		// Blocks the default queue, so the downloads below can finish only if they run on the
		// rewarded queue.
		AdRequestQueue.getInstance().getDefaultQueue().execute(() -> { try { hold.await(); } catch (InterruptedException ignored) { } });
		RewardedCampaign rewarded = campaign(RewardedCampaign.class, "{campaignType:'REWARDEDAD',videoUrl:'U/r.mp4',imagePathsMap:{'U/r1.png':'','U/r2.png':''}}");
		cache.cacheRewardedAdMedia(rewarded);
		AdRequestQueue.getInstance().getRewardedQueue().submit(() -> {}).get();
		// Releases the blocker so the default queue isn't left stuck.
		hold.countDown();
		assertEquals("data/r1.png", file(rewarded.getImagePathsMap().get(url("/r1.png"))));
		assertEquals("data/r2.png", file(rewarded.getImagePathsMap().get(url("/r2.png"))));
		assertTrue(rewarded.isCampaignMainImageCached() && rewarded.isVideoCached());
		// Two images and one video make 3 requests.
		assertEquals(3, server.getRequestCount());
	}

	@Test
	public void bannerSizesWithUrlAreEachDownloaded() throws Exception
	{
		BannerCampaign banner = campaign(BannerCampaign.class, "{campaignType:'BANNERAD',bannerImageUrls:{BANNER_320x50:'U/s.png',BANNER_728x90:'U/l.png'}}");
		cache.cacheAllBannerSizes(banner);
		drain();
		assertEquals(2, server.getRequestCount());
		// takeRequest gives requests in arrival order: the 320x50 image, then the 728x90 one.
		assertEquals("/s.png /l.png", server.takeRequest().getPath() + " " + server.takeRequest().getPath());
	}

	@Test
	public void failedDownloadLeavesCampaignUncached() throws Exception
	{
		BaseCampaign image = campaign(BaseCampaign.class, "{campaignType:'NATIVEAD',imagePathsMap:{'U/ok.png':'','U/missing.png':''}}");
		VideoCampaign video = campaign(VideoCampaign.class, "{campaignType:'VIDEOAD',videoUrl:'U/missing.mp4',imagePathsMap:{'U/w.png':''}}");
		cache.cacheCampaignMedia(image);
		cache.cacheCampaignMedia(video);
		drain();
		assertEquals("data/ok.png", file(image.getImagePathsMap().get(url("/ok.png"))));
		// A failed download leaves the map value empty.
		assertEquals("", image.getImagePathsMap().get(url("/missing.png")));
		assertFalse(image.isCampaignMainImageCached());
		// The video's image loaded, so only the missing video stays uncached.
		assertTrue(video.isCampaignMainImageCached());
		assertFalse(video.isVideoCached());
	}

	@Test
	public void whatIsQueuedFollowsTypeAndCachedState() throws Exception
	{
		cache.cacheRewardedAdMedia(campaign(RewardedCampaign.class, "{campaignType:'REWARDEDAD',imagePathsMap:{'U/a.png':''}}"));
		cache.cacheCampaignMedia(campaign(BaseCampaign.class, "{campaignType:'ICONAD',campaignMainImageCached:true,imagePathsMap:{'U/b.png':''}}"));
		cache.cacheAllBannerSizes(campaign(BannerCampaign.class, "{campaignType:'BANNERAD'}"));
		drain();
		// Nothing is fetched: not the rewarded campaign without a video, the icon campaign already
		// marked cached, or the banner with no image URLs.
		assertEquals(0, server.getRequestCount());
		VideoCampaign video = campaign(VideoCampaign.class, "{campaignType:'VIDEOAD',campaignMainImageCached:true,videoUrl:'U/c.mp4',imagePathsMap:{'U/c.png':''}}");
		cache.cacheCampaignMedia(video);
		drain();
		// Although its main image is marked cached, the video campaign still fetches its image and
		// its video, 2 requests.
		assertEquals(2, server.getRequestCount());
		assertTrue(video.isVideoCached());
	}
}

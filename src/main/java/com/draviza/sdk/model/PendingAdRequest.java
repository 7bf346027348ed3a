/*
 * Pairs a download task with the executor that runs it and the campaign type.
 * AdRequestQueue.addRequest logs that type, then submits the task to that executor, so the chosen
 * queue sets the order in which it runs.
 */
package com.draviza.sdk.model;

import com.draviza.sdk.model.BaseCampaign.CampaignType;

import java.util.concurrent.Executor;

/**
 * A download request and the queue that runs it.
 */
public class PendingAdRequest
{
	private final Executor queue;
	private final Runnable request;
	private final CampaignType campaignType;

	public PendingAdRequest(Executor queue, Runnable request, CampaignType campaignType)
	{
		this.queue = queue;
		this.request = request;
		this.campaignType = campaignType;
	}

	public Executor getQueue()
	{
		return queue;
	}

	public Runnable getRequest()
	{
		return request;
	}

	public CampaignType getCampaignType()
	{
		return campaignType;
	}
}

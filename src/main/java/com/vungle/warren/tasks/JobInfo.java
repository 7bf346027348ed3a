/*
 * Chainable settings for one job: each setter returns this, and copy gives a separate JobInfo that
 * holds the same four values.
 */
package com.vungle.warren.tasks;

/**
 * What a job runner needs to start a job: its tag, delay and the network it requires
 * (0 any, 1 connected).
 */
public class JobInfo {
    public static final int NETWORK_TYPE_CONNECTED = 1;
    private final String jobTag;
    /**
     * Zero until set; this class fixes no unit for it.
     */
    private long delay;
    /**
     * False until set; read back through shouldReplacePending.
     */
    private boolean replacePending;
    private int requiredNetworkType;

    public JobInfo(String jobTag) {
        this.jobTag = jobTag;
    }

    /**
     * Copies every field, so later setter calls on either object leave the other unchanged; the
     * immutable tag string is shared.
     */
    public JobInfo copy() {
        JobInfo copy = new JobInfo(jobTag);
        copy.delay = delay;
        copy.replacePending = replacePending;
        copy.requiredNetworkType = requiredNetworkType;
        return copy;
    }

    public String getJobTag() {
        return jobTag;
    }

    public long getDelay() {
        return delay;
    }

    public JobInfo setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public boolean shouldReplacePending() {
        return replacePending;
    }

    public JobInfo setReplacePending(boolean replacePending) {
        this.replacePending = replacePending;
        return this;
    }

    public int getRequiredNetworkType() {
        return requiredNetworkType;
    }

    public JobInfo setRequiredNetworkType(int requiredNetworkType) {
        this.requiredNetworkType = requiredNetworkType;
        return this;
    }
}

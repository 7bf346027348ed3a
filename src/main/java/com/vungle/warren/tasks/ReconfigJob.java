package com.vungle.warren.tasks;

import android.os.Bundle;

/**
 * Fetches the configuration again when its time comes.
 */
public class ReconfigJob implements Job {
    public static final String TAG = ReconfigJob.class.getCanonicalName();
    private final ReconfigCall reconfigCall;

    public interface ReconfigCall {
        void onReconfigure();
    }

    public ReconfigJob(ReconfigCall reconfigCall) {
        this.reconfigCall = reconfigCall;
    }

    public static JobInfo makeJobInfo(String appId) {
        Bundle extras = new Bundle();
        extras.putString("appID", appId);
        return new JobInfo(TAG).setExtras(extras).setUpdateCurrent(true).setRequiredNetworkType(JobInfo.NETWORK_TYPE_CONNECTED);
    }

    @Override
    public int onRunJob(Bundle extras, JobRunner jobRunner) {
        reconfigCall.onReconfigure();
        return SUCCESS;
    }
}

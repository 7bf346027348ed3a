/*
 * A Job that calls the supplied ReconfigCall and reports SUCCESS; makeJobInfo builds its
 * scheduling settings under the class's tag.
 */
package com.vungle.warren.tasks;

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

    public static JobInfo makeJobInfo() {
        // Requires a connected network (type 1) and asks to replace a pending job; the delay stays
        // 0.
        return new JobInfo(TAG).setReplacePending(true).setRequiredNetworkType(JobInfo.NETWORK_TYPE_CONNECTED);
    }

    @Override
    public int onRunJob(JobRunner jobRunner) {
        reconfigCall.onReconfigure();
        return SUCCESS;
    }
}

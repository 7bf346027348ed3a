/*
 * Network listener that makes a ThrottledJobRunner recheck its pending jobs on every network
 * change; the status value is ignored, since runPendingJobs reads the current network type itself.
 */
package com.vungle.warren;

import com.vungle.warren.utility.NetworkProvider;

class JobRunnerNetworkListener implements NetworkProvider.NetworkListener {
    final ThrottledJobRunner runner;

    JobRunnerNetworkListener(ThrottledJobRunner throttledJobRunner) {
        runner = throttledJobRunner;
    }

    @Override
    public void onNetworkChanged(int networkStatus) {
        runner.runPendingJobs();
    }
}

/*
 * Checks the delayed, replacing and network-gated scheduling of ThrottledJobRunner. Its job
 * creator records each tag in ran and its executor runs jobs inline, so a job has run once its tag
 * shows up. Time moves only when the main looper is idled.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.vungle.warren.tasks.JobInfo;
import com.vungle.warren.utility.NetworkProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThrottledJobRunnerTest extends VungleTestBase {
    private final List<String> ran = new CopyOnWriteArrayList<>();

    private ThrottledJobRunner runner() {
        // A tag becomes a job that appends the tag and returns 0, since add on a list returns
        // true; Runnable::run executes on the calling thread.
        return new ThrottledJobRunner(tag -> jobRunner -> ran.add(tag) ? 0 : 1, Runnable::run, null, NetworkProvider.getInstance(context));
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void jobsWaitAndReplace() {
        ThrottledJobRunner runner = runner();
        runner.schedule(new JobInfo("a").setDelay(3000));
        runner.schedule(new JobInfo("b").setDelay(1000));
        // With replacePending the 1000 ms "b" is dropped and the new one waits 2000 ms, so after
        // 1500 ms nothing more has run, after 2500 ms b has run and after 3500 ms a has run.
        runner.schedule(new JobInfo("b").setDelay(2000).setReplacePending(true));
        // A job with no delay runs during schedule itself.
        runner.schedule(new JobInfo("now"));
        assertEquals(Arrays.asList("now"), ran);
        idle(1500);
        assertEquals(Arrays.asList("now"), ran);
        idle(1000);
        assertEquals(Arrays.asList("now", "b"), ran);
        idle(1000);
        assertEquals(Arrays.asList("now", "b", "a"), ran);
    }

    @Test
    public void jobNeedingNetworkWaitsForIt() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        ThrottledJobRunner runner = runner();
        // Needs a connected network and is held while none is active, while "any" runs.
        runner.schedule(new JobInfo("net").setRequiredNetworkType(JobInfo.NETWORK_TYPE_CONNECTED));
        runner.schedule(new JobInfo("any"));
        idle(1000);
        assertEquals(Arrays.asList("any"), ran);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast with a connected network releases the held job; idle(0) runs
        // only main-looper work due now.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertEquals(Arrays.asList("any", "net"), ran);
    }
}

package com.draviza.mediation.helper;

public class StopWatch {
    private long startTime;
    private long elapsed;

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        // Adds this interval to the total. reset clears the total but leaves startTime.
        elapsed += System.currentTimeMillis() - startTime;
    }

    public void reset() {
        elapsed = 0;
    }

    /** Milliseconds between start and stop, summed since the last reset. */
    public long getElapsedTime() {
        return elapsed;
    }
}

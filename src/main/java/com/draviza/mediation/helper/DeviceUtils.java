package com.draviza.mediation.helper;

public class DeviceUtils {
    /** Name of the method that calls this one. */
    public static String getMethodName() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Returns empty text when the trace is too short to reach index 2.
        return trace.length > 2 ? trace[2].getMethodName() : "";
    }
}

/*
 * Writes the library's log lines to logcat under one tag, through a shared instance made on first
 * use; SafeLog cuts long values into pieces and sends each piece through Log.
 */
package com.draviza.mediation;

import android.util.Log;

public class CALogManager {
    public enum LogType { INFO, ERROR }

    private static final String TAG = "DraviZa";
    /** Longest text that one logcat line holds. */
    private static final int MAX_LINE = 4000;
    private static CALogManager instance;

    public static CALogManager Instance() {
        if (instance == null) instance = new CALogManager();
        return instance;
    }

    public void Log(LogType type, String className, String methodName, String message, String value) {
        String line = className + "." + methodName + ": " + message + " " + value;
        if (type == LogType.ERROR) Log.e(TAG, line);
        else Log.i(TAG, line);
    }

    /** Like Log, but splits a long value (a JSON body) over several lines. */
    public void SafeLog(LogType type, String className, String methodName, String message, String value) {
        // A null value becomes the text "null" rather than failing.
        String text = String.valueOf(value);
        // The i == 0 term makes an empty value still log one line; a 9000-character value logs
        // pieces of 4000, 4000 and 1000 characters taken at offsets 0, 4000 and 8000.
        for (int i = 0; i < text.length() || i == 0; i += MAX_LINE) {
            Log(type, className, methodName, message, text.substring(i, Math.min(text.length(), i + MAX_LINE)));
        }
    }

    public static void printWarningMessage(String message) {
        Log.w(TAG, message);
    }
}

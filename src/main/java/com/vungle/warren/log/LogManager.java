/*
 * Log manager constructed from a Context; it holds no state.
 */
package com.vungle.warren.log;

import android.content.Context;

public class LogManager {
    public LogManager(Context context) {
    }
}

/*
 * Sends SDK error messages to Android's log at error level.
 */
package com.vungle.warren;

import android.util.Log;

class VungleLogger {
    static void error(String tag, String message) {
        Log.e(tag, message);
    }
}

/*
 * Creates a WebView and turns any RuntimeException from its constructor into a checked
 * InstantiationException that carries only the message.
 */
package com.vungle.warren.utility;

import android.content.Context;
import android.webkit.WebView;

public class ViewUtility {
    public static WebView getWebView(Context context) throws InstantiationException {
        try {
            return new WebView(context);
        } catch (RuntimeException e) {
            throw new InstantiationException(e.getMessage());
        }
    }
}

// Stand-in for Google Mobile Ads' entry class: initializing completes on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MobileAds {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static boolean initialized = false;

    public static void initialize(Context context, final String appId, final OnInitializationCompleteListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                initialized = !TextUtils.isEmpty(appId);
                listener.onInitializationComplete(initialized);
            }
        });
    }
}
